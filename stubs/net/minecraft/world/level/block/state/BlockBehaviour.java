// Stand-in for Minecraft's BlockBehaviour: what a block does when placed, removed, used or asked for a signal.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

public abstract class BlockBehaviour {
	protected BlockBehaviour(Properties properties) {
	}

	protected abstract MapCodec<? extends Block> codec();

	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
	}

	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel world, BlockPos pos, boolean moved) {
	}

	protected InteractionResult useWithoutItem(BlockState state, Level world, BlockPos pos, Player player, BlockHitResult hit) {
		return InteractionResult.PASS;
	}

	protected boolean isSignalSource(BlockState state) {
		return false;
	}

	protected int getSignal(BlockState state, BlockGetter world, BlockPos pos, Direction direction) {
		return 0;
	}

	protected int getDirectSignal(BlockState state, BlockGetter world, BlockPos pos, Direction direction) {
		return 0;
	}

	/**
	 * Looks, sound, light and hardness: the stand-in neither draws nor mines, so none is kept.
	 */
	public static class Properties {
		public static Properties of() {
			return new Properties();
		}

		/**
		 * The key is dropped here, so a block needs no id, unlike Minecraft, whose block
		 * constructor throws when the properties carry none.
		 */
		public Properties setId(ResourceKey<Block> key) {
			return this;
		}

		public Properties mapColor(MapColor color) {
			return this;
		}

		public Properties strength(float destroyTime, float explosionResistance) {
			return this;
		}

		public Properties sound(SoundType sound) {
			return this;
		}

		public Properties requiresCorrectToolForDrops() {
			return this;
		}

		public Properties lightLevel(ToIntFunction<BlockState> lightEmission) {
			return this;
		}
	}
}
