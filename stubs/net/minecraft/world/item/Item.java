// Stand-in for Minecraft's Item: a kind of item, compared by identity.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
	public Item(Properties properties) {
	}

	@Override
	public Item asItem() {
		return this;
	}

	/**
	 * Names, combat, durability and wear: the stand-in has no combat or inventory screens, so none is kept.
	 */
	public static class Properties {
		public Properties setId(ResourceKey<Item> key) {
			return this;
		}

		public Properties useBlockDescriptionPrefix() {
			return this;
		}

		public Properties useItemDescriptionPrefix() {
			return this;
		}

		public Properties fireResistant() {
			return this;
		}

		public Properties humanoidArmor(ArmorMaterial material, ArmorType type) {
			return this;
		}

		public Properties sword(ToolMaterial material, float attackDamage, float attackSpeed) {
			return this;
		}

		public Properties pickaxe(ToolMaterial material, float attackDamage, float attackSpeed) {
			return this;
		}

		public Properties axe(ToolMaterial material, float attackDamage, float attackSpeed) {
			return this;
		}

		public Properties shovel(ToolMaterial material, float attackDamage, float attackSpeed) {
			return this;
		}

		public Properties hoe(ToolMaterial material, float attackDamage, float attackSpeed) {
			return this;
		}
	}
}
