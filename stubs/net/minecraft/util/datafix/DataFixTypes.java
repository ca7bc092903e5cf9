// Stand-in for Minecraft's DataFixTypes: which data fixer a save would go through; the stand-in upgrades nothing.
package net.minecraft.util.datafix;

public enum DataFixTypes {
	LEVEL
}
