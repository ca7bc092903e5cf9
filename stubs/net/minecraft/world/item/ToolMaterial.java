// Stand-in for Minecraft's ToolMaterial: what a tool is made of.
package net.minecraft.world.item;

public enum ToolMaterial {
	NETHERITE
}
