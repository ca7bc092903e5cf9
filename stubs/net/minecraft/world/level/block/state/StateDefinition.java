// Stand-in for Minecraft's StateDefinition: the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
	private final S any;

	private StateDefinition(S any) {
		this.any = any;
	}

	/**
	 * The state with every property at its default value.
	 */
	public S any() {
		return any;
	}

	public static final class Builder<O, S> {
		private final O owner;
		private final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		public void add(Property<?>... properties) {
			for (Property<?> property : properties) {
				values.put(property, property.defaultValue());
			}
		}

		public StateDefinition<O, S> create(BiFunction<O, Map<Property<?>, Comparable<?>>, S> factory) {
			// Only one state is built here, with every property at its default, where Minecraft
			// builds a state for each combination of property values.
			return new StateDefinition<>(factory.apply(owner, Map.copyOf(values)));
		}
	}
}
