// Stand-in for Minecraft's Block: a kind of block with its states.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

public abstract class Block extends BlockBehaviour {
	/** The setBlock flags that notify the neighbours and send the change to clients. */
	public static final int UPDATE_ALL = 3;

	protected final StateDefinition<Block, BlockState> stateDefinition;
	private BlockState defaultState;

	protected Block(Properties properties) {
		super(properties);
		StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
		createBlockStateDefinition(builder);
		stateDefinition = builder.create(BlockState::new);
		defaultState = stateDefinition.any();
	}

	protected final void registerDefaultState(BlockState state) {
		defaultState = state;
	}

	public final BlockState defaultBlockState() {
		return defaultState;
	}
}
