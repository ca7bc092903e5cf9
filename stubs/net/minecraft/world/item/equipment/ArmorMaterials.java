// Stand-in for Minecraft's ArmorMaterials: the vanilla netherite armour material.
package net.minecraft.world.item.equipment;

import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;

public final class ArmorMaterials {
	public static final ArmorMaterial NETHERITE = new ArmorMaterial(37, makeDefense(3, 6, 8, 3, 11), 15, SoundEvents.ARMOR_EQUIP_NETHERITE,
			3.0F, 0.1F, TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace("repairs_netherite_armor")), EquipmentAssets.createId("netherite"));

	private ArmorMaterials() {
	}

	/**
	 * Defense by piece: boots, leggings, chestplate, helmet, then the body armour of a mount.
	 */
	public static Map<ArmorType, Integer> makeDefense(int boots, int leggings, int chestplate, int helmet, int body) {
		return Map.of(ArmorType.BOOTS, boots, ArmorType.LEGGINGS, leggings, ArmorType.CHESTPLATE, chestplate, ArmorType.HELMET, helmet, ArmorType.BODY, body);
	}
}
