/*
 * Registers the mod's content with the game's built-in registries as its static fields initialize.
 * The content is one meter block and one block item for each of the BASIC, ADVANCED and ULTIMATE
 * tiers, two plain items, one block entity type shared by the three meter blocks, and a creative
 * tab. Java runs the static initializers top to bottom, so each block exists before the item and
 * block entity type that reference it. registerBlock and registerItem also record their results in
 * per-tier maps, which blockFor and itemFor read later. onInitialize then starts the setup held in
 * the other classes.
 */
package com.example;

import com.example.femboy.FemboyConfig;
import com.example.femboy.FemboyGear;
import com.example.femboy.FemboyManager;
import com.example.femboy.FemboyMeterBlock;
import com.example.femboy.FemboyMeterBlockEntity;
import com.example.femboy.FemboyMeterTier;
import com.example.femboy.FemboyWorldgen;

import java.util.EnumMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Femboy_macine implements ModInitializer {
	public static final String MOD_ID = "femboy_macine";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
	/**
	 * These maps must be declared above the registering fields. A static final declared later
	 * would still be null when registerBlock calls put, and that call would throw.
	 */
	private static final Map<FemboyMeterTier, Block> BLOCKS = new EnumMap<>(FemboyMeterTier.class);
	private static final Map<FemboyMeterTier, Item> ITEMS = new EnumMap<>(FemboyMeterTier.class);

	public static final Block BASIC_FEMBOY_METER_BLOCK = registerBlock(FemboyMeterTier.BASIC, MapColor.COLOR_MAGENTA);
	public static final Block FEMBOY_METER_BLOCK = registerBlock(FemboyMeterTier.ADVANCED, MapColor.COLOR_PINK);
	public static final Block ULTIMATE_FEMBOY_METER_BLOCK = registerBlock(FemboyMeterTier.ULTIMATE, MapColor.COLOR_PURPLE);

	public static final Item BASIC_FEMBOY_METER_ITEM = registerItem(FemboyMeterTier.BASIC, BASIC_FEMBOY_METER_BLOCK);
	public static final Item FEMBOY_METER_ITEM = registerItem(FemboyMeterTier.ADVANCED, FEMBOY_METER_BLOCK);
	public static final Item ULTIMATE_FEMBOY_METER_ITEM = registerItem(FemboyMeterTier.ULTIMATE, ULTIMATE_FEMBOY_METER_BLOCK);
	public static final Item HANDHELD_SCANNER_ITEM = registerSimpleItem("handheld_scanner");
	public static final Item SCAN_JAMMER_ITEM = registerSimpleItem("scan_jammer");

	/**
	 * One type is bound to all three tier blocks, so every meter creates a FemboyMeterBlockEntity,
	 * and FemboyMeterBlock.getTicker matches against this single type.
	 */
	public static final BlockEntityType<FemboyMeterBlockEntity> FEMBOY_METER_BLOCK_ENTITY = Registry.register(
			BuiltInRegistries.BLOCK_ENTITY_TYPE,
			id("femboy_meter"),
			FabricBlockEntityTypeBuilder.create(
					FemboyMeterBlockEntity::new,
					BASIC_FEMBOY_METER_BLOCK,
					FEMBOY_METER_BLOCK,
					ULTIMATE_FEMBOY_METER_BLOCK
			).build()
	);

	/**
	 * The icon and displayItems lambdas run when the tab is shown or rebuilt, not at registration,
	 * so they can read FemboyGear.CREATIVE_ITEMS after bootstrap has run. Tab order is the three
	 * meters from BASIC to ULTIMATE, then the scanner, the jammer and the gear list.
	 */
	public static final CreativeModeTab FEMBOY_METER_GROUP = Registry.register(
			BuiltInRegistries.CREATIVE_MODE_TAB,
			id("main"),
			CreativeModeTab.builder(CreativeModeTab.Row.TOP, 0)
					.icon(() -> new ItemStack(FEMBOY_METER_ITEM))
					.title(Component.translatable("itemGroup.femboy_macine.main"))
					.displayItems((params, entries) -> {
						entries.accept(BASIC_FEMBOY_METER_ITEM);
						entries.accept(FEMBOY_METER_ITEM);
						entries.accept(ULTIMATE_FEMBOY_METER_ITEM);
						entries.accept(HANDHELD_SCANNER_ITEM);
						entries.accept(SCAN_JAMMER_ITEM);
						FemboyGear.CREATIVE_ITEMS.forEach(entries::accept);
					})
					.build()
	);

	@Override
	public void onInitialize() {
		// The returned value is discarded, so only the effects of the call matter, and they happen
		// before the other setup steps.
		FemboyConfig.get();
		// bootstrap has an empty body; calling it forces FemboyGear's class initialization, which
		// performs all of its item registrations at this point.
		FemboyGear.bootstrap();
		FemboyManager.register();
		FemboyWorldgen.register();
		LOGGER.info("Femboy Olcucu hazir.");
	}

	/**
	 * The registry key goes into the properties before the block is constructed, and the block is
	 * then registered under that same identifier. Strength 2.0 is the hardness and 6.0 the blast
	 * resistance. Registry.register returns the instance it was given, so the map entry and the
	 * static field hold one object.
	 */
	private static Block registerBlock(FemboyMeterTier tier, MapColor color) {
		Identifier identifier = id(tier.path());
		ResourceKey<Block> blockKey = ResourceKey.create(Registries.BLOCK, identifier);
		FemboyMeterBlock block = new FemboyMeterBlock(
				tier,
				BlockBehaviour.Properties.of()
						.setId(blockKey)
						.mapColor(color)
						.strength(2.0F, 6.0F)
						.sound(SoundType.AMETHYST)
						.requiresCorrectToolForDrops()
						// Glows brighter while the meter is lit
						.lightLevel(state -> state.getValue(FemboyMeterBlock.LIT) ? 12 : 2)
		);
		BLOCKS.put(tier, block);
		return Registry.register(BuiltInRegistries.BLOCK, identifier, block);
	}

	/**
	 * Uses the same tier path as the block, so the block and its item share one identifier in two
	 * registries. useBlockDescriptionPrefix gives the item the block's translation key.
	 */
	private static Item registerItem(FemboyMeterTier tier, Block block) {
		Identifier identifier = id(tier.path());
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, identifier);
		BlockItem item = new BlockItem(block, new Item.Properties()
				.setId(itemKey)
				.useBlockDescriptionPrefix());
		ITEMS.put(tier, item);
		return Registry.register(BuiltInRegistries.ITEM, identifier, item);
	}

	/**
	 * Items built here have no tier and are not put into ITEMS, so itemFor never returns them.
	 */
	private static Item registerSimpleItem(String path) {
		Identifier identifier = id(path);
		ResourceKey<Item> itemKey = ResourceKey.create(Registries.ITEM, identifier);
		return Registry.register(
				BuiltInRegistries.ITEM,
				identifier,
				new Item(new Item.Properties().setId(itemKey).useItemDescriptionPrefix())
		);
	}

	/**
	 * EnumMap.get returns null for a tier that has no registered block; the same holds for
	 * itemFor.
	 */
	public static Block blockFor(FemboyMeterTier tier) {
		return BLOCKS.get(tier);
	}

	public static Item itemFor(FemboyMeterTier tier) {
		return ITEMS.get(tier);
	}

	/**
	 * Every identifier here uses MOD_ID as its namespace; for example, id("main") gives
	 * femboy_macine:main.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
