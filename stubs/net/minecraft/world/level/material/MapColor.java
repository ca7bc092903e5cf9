// Stand-in for Minecraft's MapColor: a block's colour on maps; the stand-in draws none.
package net.minecraft.world.level.material;

public enum MapColor {
	COLOR_MAGENTA,
	COLOR_PINK,
	COLOR_PURPLE
}
