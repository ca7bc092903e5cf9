// Stand-in for Minecraft's SoundType: a block's step and break sounds; the stand-in plays none.
package net.minecraft.world.level.block;

public enum SoundType {
	AMETHYST
}
