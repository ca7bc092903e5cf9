// Stand-in for Minecraft's RenderShape: how a block is drawn; the stand-in draws nothing.
package net.minecraft.world.level.block;

public enum RenderShape {
	MODEL
}
