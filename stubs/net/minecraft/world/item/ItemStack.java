// Stand-in for Minecraft's ItemStack: what fills a slot; the stand-in holds one item a slot.
package net.minecraft.world.item;

public record ItemStack(Item getItem) {
	public static final ItemStack EMPTY = new ItemStack(Items.AIR);

	public boolean isEmpty() {
		return getItem == Items.AIR;
	}
}
