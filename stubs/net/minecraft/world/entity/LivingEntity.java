// Stand-in for Minecraft's LivingEntity: an entity with equipment and effects that run out.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();

	public LivingEntity(EntityType type, ServerLevel level) {
		super(type, level);
	}

	public ItemStack getItemBySlot(EquipmentSlot slot) {
		return equipment.getOrDefault(slot, ItemStack.EMPTY);
	}

	public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public ItemStack getMainHandItem() {
		return getItemBySlot(EquipmentSlot.MAINHAND);
	}

	public ItemStack getOffhandItem() {
		return getItemBySlot(EquipmentSlot.OFFHAND);
	}

	/**
	 * A new effect replaces the old one of its kind.
	 */
	public void addEffect(MobEffectInstance effect) {
		// Minecraft merges with an existing effect, keeping the stronger or longer one, and
		// returns whether anything changed; this stub overwrites without comparing.
		effects.put(effect.getEffect(), effect);
	}

	public boolean hasEffect(MobEffect effect) {
		return effects.containsKey(effect);
	}

	public Iterable<MobEffectInstance> getActiveEffects() {
		return effects.values();
	}

	public void tick() {
		effects.values().removeIf(effect -> !effect.tick());
	}
}
