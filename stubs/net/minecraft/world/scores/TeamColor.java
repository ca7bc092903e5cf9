// Stand-in for Minecraft's TeamColor: a team's name colour.
package net.minecraft.world.scores;

public enum TeamColor {
	WHITE
}
