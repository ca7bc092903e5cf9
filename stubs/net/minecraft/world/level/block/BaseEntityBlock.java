// Stand-in for Minecraft's BaseEntityBlock: a block that has a block entity, optionally ticked.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseEntityBlock extends Block {
	protected BaseEntityBlock(Properties properties) {
		super(properties);
	}

	@Override
	protected abstract MapCodec<? extends BaseEntityBlock> codec();

	public abstract BlockEntity newBlockEntity(BlockPos pos, BlockState state);

	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type) {
		return null;
	}

	/**
	 * The ticker only when the block entity's type is the expected one, else null.
	 */
	@SuppressWarnings("unchecked")
	protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> createTickerHelper(BlockEntityType<A> given,
			BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker) {
		return given == expected ? (BlockEntityTicker<A>) ticker : null;
	}
}
