/*
 * Defines and registers two dyed sets of netherite armor and tools, plus one boots-slot item, and
 * exposes them as CREATIVE_ITEMS for the creative tab. Every item is fire resistant and built on
 * netherite stats. All registration happens in static field initializers, which run when the class
 * is first initialized; the empty bootstrap method triggers that. Declaration order matters: the
 * armor materials come before the armor that uses them, and CREATIVE_ITEMS comes after every item
 * it lists. The predicate methods classify items by registry path prefix or by identity, which
 * separates dyed gear, the socks and the vanilla netherite recipe bases.
 */
package com.example.femboy;

import com.example.Femboy_macine;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorMaterials;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;
import net.minecraft.world.level.ItemLike;

public final class FemboyGear {
	/**
	 * All three armor materials name this item tag as their repair ingredient. Its members come
	 * from tag data, not from code.
	 */
	public static final TagKey<Item> REPAIRS_FEMBOY_NETHERITE =
			TagKey.create(Registries.ITEM, Femboy_macine.id("repairs_femboy_netherite"));

	/**
	 * One equipment asset key per material; the asset key is the only argument that differs among
	 * the three materials.
	 */
	private static final ResourceKey<EquipmentAsset> PINK_NETHERITE_ASSET =
			EquipmentAssets.createId("pink_netherite");
	private static final ResourceKey<EquipmentAsset> LIGHT_BLUE_NETHERITE_ASSET =
			EquipmentAssets.createId("light_blue_netherite");
	private static final ResourceKey<EquipmentAsset> FEMBOY_SOCKS_ASSET =
			EquipmentAssets.createId("femboy_socks");

	/**
	 * Each call builds a separate ArmorMaterial with identical stats, so the sets differ only in
	 * the asset they point to.
	 */
	private static final ArmorMaterial PINK_NETHERITE_ARMOR = armorMaterial(PINK_NETHERITE_ASSET);
	private static final ArmorMaterial LIGHT_BLUE_NETHERITE_ARMOR = armorMaterial(LIGHT_BLUE_NETHERITE_ASSET);
	private static final ArmorMaterial FEMBOY_SOCKS_ARMOR = armorMaterial(FEMBOY_SOCKS_ASSET);

	/**
	 * The armor pieces get their slot and material through registerArmor. Tools pass
	 * ToolMaterial.NETHERITE directly, so their durability, mining speed and repair ingredient
	 * come from that material rather than from REPAIRS_FEMBOY_NETHERITE.
	 */
	public static final Item PINK_NETHERITE_HELMET = registerArmor("pink_netherite_helmet", PINK_NETHERITE_ARMOR, ArmorType.HELMET);
	public static final Item PINK_NETHERITE_CHESTPLATE = registerArmor("pink_netherite_chestplate", PINK_NETHERITE_ARMOR, ArmorType.CHESTPLATE);
	public static final Item PINK_NETHERITE_LEGGINGS = registerArmor("pink_netherite_leggings", PINK_NETHERITE_ARMOR, ArmorType.LEGGINGS);
	public static final Item PINK_NETHERITE_BOOTS = registerArmor("pink_netherite_boots", PINK_NETHERITE_ARMOR, ArmorType.BOOTS);
	/**
	 * The two floats are the attack damage and attack speed modifiers given to the tool builder.
	 * The light blue set repeats these exact numbers.
	 */
	public static final Item PINK_NETHERITE_SWORD = register("pink_netherite_sword", new Item(
			toolSettings("pink_netherite_sword").sword(ToolMaterial.NETHERITE, 3.0F, -2.4F)
	));
	public static final Item PINK_NETHERITE_PICKAXE = register("pink_netherite_pickaxe", new Item(
			toolSettings("pink_netherite_pickaxe").pickaxe(ToolMaterial.NETHERITE, 1.0F, -2.8F)
	));
	public static final Item PINK_NETHERITE_AXE = register("pink_netherite_axe", new Item(
			toolSettings("pink_netherite_axe").axe(ToolMaterial.NETHERITE, 5.0F, -3.0F)
	));
	public static final Item PINK_NETHERITE_SHOVEL = register("pink_netherite_shovel", new Item(
			toolSettings("pink_netherite_shovel").shovel(ToolMaterial.NETHERITE, 1.5F, -3.0F)
	));
	/**
	 * The hoe uses -4.0 damage and 0.0 speed, the lowest damage and fastest swing among these
	 * tools.
	 */
	public static final Item PINK_NETHERITE_HOE = register("pink_netherite_hoe", new Item(
			toolSettings("pink_netherite_hoe").hoe(ToolMaterial.NETHERITE, -4.0F, 0.0F)
	));

	/**
	 * Mirrors the pink set field for field; only the paths and the armor asset differ.
	 */
	public static final Item LIGHT_BLUE_NETHERITE_HELMET = registerArmor("light_blue_netherite_helmet", LIGHT_BLUE_NETHERITE_ARMOR, ArmorType.HELMET);
	public static final Item LIGHT_BLUE_NETHERITE_CHESTPLATE = registerArmor("light_blue_netherite_chestplate", LIGHT_BLUE_NETHERITE_ARMOR, ArmorType.CHESTPLATE);
	public static final Item LIGHT_BLUE_NETHERITE_LEGGINGS = registerArmor("light_blue_netherite_leggings", LIGHT_BLUE_NETHERITE_ARMOR, ArmorType.LEGGINGS);
	public static final Item LIGHT_BLUE_NETHERITE_BOOTS = registerArmor("light_blue_netherite_boots", LIGHT_BLUE_NETHERITE_ARMOR, ArmorType.BOOTS);
	public static final Item LIGHT_BLUE_NETHERITE_SWORD = register("light_blue_netherite_sword", new Item(
			toolSettings("light_blue_netherite_sword").sword(ToolMaterial.NETHERITE, 3.0F, -2.4F)
	));
	public static final Item LIGHT_BLUE_NETHERITE_PICKAXE = register("light_blue_netherite_pickaxe", new Item(
			toolSettings("light_blue_netherite_pickaxe").pickaxe(ToolMaterial.NETHERITE, 1.0F, -2.8F)
	));
	public static final Item LIGHT_BLUE_NETHERITE_AXE = register("light_blue_netherite_axe", new Item(
			toolSettings("light_blue_netherite_axe").axe(ToolMaterial.NETHERITE, 5.0F, -3.0F)
	));
	public static final Item LIGHT_BLUE_NETHERITE_SHOVEL = register("light_blue_netherite_shovel", new Item(
			toolSettings("light_blue_netherite_shovel").shovel(ToolMaterial.NETHERITE, 1.5F, -3.0F)
	));
	public static final Item LIGHT_BLUE_NETHERITE_HOE = register("light_blue_netherite_hoe", new Item(
			toolSettings("light_blue_netherite_hoe").hoe(ToolMaterial.NETHERITE, -4.0F, 0.0F)
	));

	/**
	 * The socks fill the boots slot and share the same netherite-based stats as the other boots,
	 * but they have their own asset.
	 */
	public static final Item FEMBOY_SOCKS = registerArmor("femboy_socks", FEMBOY_SOCKS_ARMOR, ArmorType.BOOTS);

	/**
	 * List.of gives an immutable list that rejects null, so every item listed here must be
	 * initialized above it. The list order is the display order in the creative tab. A new gear
	 * item must be added here to appear in the tab.
	 */
	public static final List<Item> CREATIVE_ITEMS = List.of(
			PINK_NETHERITE_HELMET, PINK_NETHERITE_CHESTPLATE, PINK_NETHERITE_LEGGINGS, PINK_NETHERITE_BOOTS,
			PINK_NETHERITE_SWORD, PINK_NETHERITE_PICKAXE, PINK_NETHERITE_AXE, PINK_NETHERITE_SHOVEL, PINK_NETHERITE_HOE,
			LIGHT_BLUE_NETHERITE_HELMET, LIGHT_BLUE_NETHERITE_CHESTPLATE, LIGHT_BLUE_NETHERITE_LEGGINGS, LIGHT_BLUE_NETHERITE_BOOTS,
			LIGHT_BLUE_NETHERITE_SWORD, LIGHT_BLUE_NETHERITE_PICKAXE, LIGHT_BLUE_NETHERITE_AXE,
			LIGHT_BLUE_NETHERITE_SHOVEL, LIGHT_BLUE_NETHERITE_HOE,
			FEMBOY_SOCKS
	);

	private FemboyGear() {}

	/**
	 * Left empty on purpose: referencing the class is enough to run its static registrations at
	 * the moment the mod initializer chooses.
	 */
	public static void bootstrap() {
	}

	/**
	 * Defense per slot comes from makeDefense(3, 6, 8, 3, 11). Durability, enchantability, equip
	 * sound, toughness and knockback resistance are copied from ArmorMaterials.NETHERITE.
	 */
	private static ArmorMaterial armorMaterial(ResourceKey<EquipmentAsset> assetKey) {
		return new ArmorMaterial(
				ArmorMaterials.NETHERITE.durability(),
				ArmorMaterials.makeDefense(3, 6, 8, 3, 11),
				ArmorMaterials.NETHERITE.enchantmentValue(),
				ArmorMaterials.NETHERITE.equipSound(),
				ArmorMaterials.NETHERITE.toughness(),
				ArmorMaterials.NETHERITE.knockbackResistance(),
				REPAIRS_FEMBOY_NETHERITE,
				assetKey
		);
	}

	/**
	 * Only forwards to baseSettings; each use site then adds the tool-specific builder call.
	 */
	private static Item.Properties toolSettings(String path) {
		return baseSettings(path);
	}

	/**
	 * humanoidArmor attaches the material and the slot to the properties before the item is
	 * constructed.
	 */
	private static Item registerArmor(String path, ArmorMaterial material, ArmorType type) {
		Item.Properties settings = baseSettings(path).humanoidArmor(material, type);
		return register(path, new Item(settings));
	}

	/**
	 * The key set here and the identifier used by register both come from Femboy_macine.id(path)
	 * with the same path, so the item's id always matches its registry entry.
	 */
	private static Item.Properties baseSettings(String path) {
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, Femboy_macine.id(path));
		return new Item.Properties()
				.setId(itemKey)
				.fireResistant()
				.useItemDescriptionPrefix();
	}

	private static Item register(String path, Item item) {
		return Registry.register(BuiltInRegistries.ITEM, Femboy_macine.id(path), item);
	}

	/**
	 * Classifies by name, not identity: any item in any namespace whose path starts with either
	 * prefix counts. For example, pink_netherite_sword passes and femboy_socks does not.
	 */
	public static boolean isDyedNetherite(ItemLike itemConvertible) {
		String path = BuiltInRegistries.ITEM.getKey(itemConvertible.asItem()).getPath();
		return path.startsWith("pink_netherite_") || path.startsWith("light_blue_netherite_");
	}

	public static boolean isPinkNetherite(ItemLike itemConvertible) {
		return BuiltInRegistries.ITEM.getKey(itemConvertible.asItem()).getPath().startsWith("pink_netherite_");
	}

	public static boolean isLightBlueNetherite(ItemLike itemConvertible) {
		return BuiltInRegistries.ITEM.getKey(itemConvertible.asItem()).getPath().startsWith("light_blue_netherite_");
	}

	/**
	 * Compares identity, so only the registered FEMBOY_SOCKS instance matches.
	 */
	public static boolean isFemboySocks(ItemLike itemConvertible) {
		return itemConvertible.asItem() == FEMBOY_SOCKS;
	}

	/**
	 * Only the nine vanilla netherite armor and tool items return true; the dyed versions and the
	 * socks return false.
	 */
	public static boolean isDyeRecipeBase(ItemLike itemConvertible) {
		Item item = itemConvertible.asItem();
		return item == Items.NETHERITE_HELMET
				|| item == Items.NETHERITE_CHESTPLATE
				|| item == Items.NETHERITE_LEGGINGS
				|| item == Items.NETHERITE_BOOTS
				|| item == Items.NETHERITE_SWORD
				|| item == Items.NETHERITE_PICKAXE
				|| item == Items.NETHERITE_AXE
				|| item == Items.NETHERITE_SHOVEL
				|| item == Items.NETHERITE_HOE;
	}
}
