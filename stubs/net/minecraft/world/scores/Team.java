// Stand-in for Minecraft's Team: what scoreboard teams have in common.
package net.minecraft.world.scores;

public abstract class Team {
	public enum Visibility {
		ALWAYS,
		NEVER
	}
}
