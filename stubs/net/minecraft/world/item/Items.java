// Stand-in for Minecraft's Items: the vanilla items the mod names, under their minecraft: ids.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
	public static final Item AIR = register("air");
	public static final Item NETHERITE_HELMET = register("netherite_helmet");
	public static final Item NETHERITE_CHESTPLATE = register("netherite_chestplate");
	public static final Item NETHERITE_LEGGINGS = register("netherite_leggings");
	public static final Item NETHERITE_BOOTS = register("netherite_boots");
	public static final Item NETHERITE_SWORD = register("netherite_sword");
	public static final Item NETHERITE_PICKAXE = register("netherite_pickaxe");
	public static final Item NETHERITE_AXE = register("netherite_axe");
	public static final Item NETHERITE_SHOVEL = register("netherite_shovel");
	public static final Item NETHERITE_HOE = register("netherite_hoe");
	public static final Item PINK_PETALS = register("pink_petals");
	public static final Item CHERRY_SAPLING = register("cherry_sapling");
	public static final Item PEONY = register("peony");
	public static final Item ALLIUM = register("allium");
	public static final Item AMETHYST_SHARD = register("amethyst_shard");
	public static final Item END_ROD = register("end_rod");
	public static final Item SPYGLASS = register("spyglass");
	public static final Item TOTEM_OF_UNDYING = register("totem_of_undying");
	public static final Item GLOW_INK_SAC = register("glow_ink_sac");
	public static final Item CROSSBOW = register("crossbow");
	public static final Item MACE = register("mace");
	public static final Item TRIDENT = register("trident");
	public static final Item IRON_SWORD = register("iron_sword");
	public static final Item DIAMOND_SWORD = register("diamond_sword");
	public static final Item SHIELD = register("shield");
	public static final Item BOW = register("bow");
	public static final Item LEATHER_HELMET = register("leather_helmet");
	public static final Item LEATHER_CHESTPLATE = register("leather_chestplate");
	public static final Item LEATHER_LEGGINGS = register("leather_leggings");
	public static final Item LEATHER_BOOTS = register("leather_boots");
	public static final Item ELYTRA = register("elytra");
	public static final Item CHAINMAIL_HELMET = register("chainmail_helmet");
	public static final Item CHAINMAIL_CHESTPLATE = register("chainmail_chestplate");
	public static final Item CHAINMAIL_LEGGINGS = register("chainmail_leggings");
	public static final Item CHAINMAIL_BOOTS = register("chainmail_boots");
	public static final ByColor DYE = new ByColor("dye");
	public static final ByColor WOOL = new ByColor("wool");

	private Items() {
	}

	/**
	 * Every item here is a plain Item with empty properties, unlike Minecraft, where armour,
	 * tools, block items and items such as the bow or shield have their own properties or classes.
	 */
	private static Item register(String path) {
		return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(path), new Item(new Item.Properties()));
	}

	/**
	 * One item for each dye colour, such as minecraft:pink_dye.
	 */
	public static final class ByColor {
		private final Map<DyeColor, Item> items = new EnumMap<>(DyeColor.class);

		private ByColor(String kind) {
			// DyeColor here has only three colours, so each set holds three items, where Minecraft
			// has sixteen.
			for (DyeColor color : DyeColor.values()) {
				items.put(color, register(color.name().toLowerCase() + "_" + kind));
			}
		}

		public Item pick(DyeColor color) {
			return items.get(color);
		}
	}
}
