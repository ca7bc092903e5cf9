// Stand-in for Minecraft's WorldBorder: the edge of the world, at its default size.
package net.minecraft.world.level.border;

public class WorldBorder {
	public double getSize() {
		return 5.9999968E7D;
	}
}
