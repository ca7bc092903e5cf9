// Stand-in for Minecraft's BlockGetter: what a block's signal is asked in.
package net.minecraft.world.level;

public interface BlockGetter {
}
