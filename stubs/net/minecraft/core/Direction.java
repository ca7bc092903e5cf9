// Stand-in for Minecraft's Direction: the side a redstone signal is asked for; the stand-in asks none.
package net.minecraft.core;

public enum Direction {
}
