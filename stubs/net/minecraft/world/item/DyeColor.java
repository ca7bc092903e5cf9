// Stand-in for Minecraft's DyeColor: the dye colours the mod names.
package net.minecraft.world.item;

public enum DyeColor {
	PINK,
	MAGENTA,
	LIGHT_BLUE
}
