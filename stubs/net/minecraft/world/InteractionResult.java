// Stand-in for Minecraft's InteractionResult: how a click was handled.
package net.minecraft.world;

public enum InteractionResult {
	PASS,
	SUCCESS,
	CONSUME,
	FAIL
}
