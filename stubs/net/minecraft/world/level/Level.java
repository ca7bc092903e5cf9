// Stand-in for Minecraft's Level: a dimension of the world.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class Level implements BlockGetter {
	public static final ResourceKey<Level> OVERWORLD = dimension("overworld");
	public static final ResourceKey<Level> NETHER = dimension("the_nether");

	private static ResourceKey<Level> dimension(String path) {
		return ResourceKey.create(ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("dimension")), Identifier.withDefaultNamespace(path));
	}

	public abstract BlockEntity getBlockEntity(BlockPos pos);

	/**
	 * The stand-in runs only the server side.
	 */
	public boolean isClientSide() {
		return false;
	}
}
