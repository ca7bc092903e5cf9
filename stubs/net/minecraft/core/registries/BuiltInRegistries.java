// Stand-in for Minecraft's BuiltInRegistries: the registries the mod adds to and looks up in.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
	/**
	 * These start empty here, without Minecraft's own entries such as air.
	 */
	public static final Registry<Item> ITEM = new Registry<>();
	public static final Registry<Block> BLOCK = new Registry<>();
	public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
	public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();
	public static final Registry<EntityType> ENTITY_TYPE = new Registry<>();

	private BuiltInRegistries() {
	}
}
