// Stand-in for Minecraft's Registry: values kept under their ids, in the order registered.
package net.minecraft.core;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
	private final Map<Identifier, T> byId = new LinkedHashMap<>();
	private final Map<T, Identifier> ids = new HashMap<>();

	public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
		if (registry.byId.putIfAbsent(id, value) != null) {
			throw new IllegalStateException("Duplicate registration of " + id);
		}
		registry.ids.put(value, id);
		return value;
	}

	public Identifier getKey(T value) {
		return ids.get(value);
	}

	public T getValue(Identifier id) {
		// Unknown ids give null here; Minecraft's block and item registries return air instead.
		return byId.get(id);
	}

	public Iterable<T> values() {
		return byId.values();
	}
}
