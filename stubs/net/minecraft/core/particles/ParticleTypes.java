// Stand-in for Minecraft's ParticleTypes: the particles the mod sends; the stand-in draws none.
package net.minecraft.core.particles;

public enum ParticleTypes {
	HAPPY_VILLAGER,
	HEART,
	WAX_ON,
	FIREWORK,
	END_ROD,
	WITCH,
	ENCHANT
}
