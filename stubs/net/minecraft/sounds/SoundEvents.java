// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

/**
 * Unlike Minecraft, these sounds are not registered; each holds only its id string.
 */
public final class SoundEvents {
	public static final SoundEvent AMETHYST_BLOCK_CHIME = new SoundEvent("block.amethyst_block.chime");
	public static final SoundEvent AMETHYST_BLOCK_RESONATE = new SoundEvent("block.amethyst_block.resonate");
	public static final SoundEvent RESPAWN_ANCHOR_CHARGE = new SoundEvent("block.respawn_anchor.charge");
	public static final SoundEvent REDSTONE_TORCH_BURNOUT = new SoundEvent("block.redstone_torch.burnout");
	public static final SoundEvent ARMOR_EQUIP_NETHERITE = new SoundEvent("item.armor.equip_netherite");

	private SoundEvents() {
	}
}
