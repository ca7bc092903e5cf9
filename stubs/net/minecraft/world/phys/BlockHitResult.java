// Stand-in for Minecraft's BlockHitResult: where a click hit a block; the stand-in clicks whole blocks.
package net.minecraft.world.phys;

public class BlockHitResult {
}
