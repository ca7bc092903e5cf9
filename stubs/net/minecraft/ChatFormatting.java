// Stand-in for Minecraft's ChatFormatting: the chat colours the mod uses; the stand-in prints plain text.
package net.minecraft;

public enum ChatFormatting {
	GRAY,
	RED,
	LIGHT_PURPLE,
	YELLOW
}
