// Stand-in for Minecraft's MobEffects: the status effects the mod looks for.
package net.minecraft.world.effect;

public final class MobEffects {
	public static final MobEffect REGENERATION = new MobEffect("regeneration");
	public static final MobEffect SPEED = new MobEffect("speed");
	public static final MobEffect JUMP_BOOST = new MobEffect("jump_boost");
	public static final MobEffect INVISIBILITY = new MobEffect("invisibility");
	public static final MobEffect STRENGTH = new MobEffect("strength");

	private MobEffects() {
	}
}
