// Stand-in for Minecraft's IntegerProperty: a whole-number block-state property, from 0 by default.
package net.minecraft.world.level.block.state.properties;

public class IntegerProperty extends Property<Integer> {
	public IntegerProperty(String name) {
		super(name, 0);
	}
}
