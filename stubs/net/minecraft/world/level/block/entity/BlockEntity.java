// Stand-in for Minecraft's BlockEntity: the data and ticking behind one placed block.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BlockEntity {
	private final BlockEntityType<?> type;
	protected final BlockPos worldPosition;
	private BlockState blockState;
	private Level level;

	/**
	 * Any state is accepted here, unlike Minecraft, whose constructor throws when the type is not
	 * valid for the state's block.
	 */
	public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
		this.type = type;
		this.worldPosition = pos;
		this.blockState = state;
	}

	public BlockEntityType<?> getType() {
		return type;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public BlockState getBlockState() {
		return blockState;
	}

	public void setBlockState(BlockState state) {
		this.blockState = state;
	}

	/**
	 * The stand-in saves every block entity on save, so nothing needs marking.
	 */
	public void setChanged() {
	}

	public void setRemoved() {
	}

	protected void saveAdditional(ValueOutput output) {
	}

	protected void loadAdditional(ValueInput input) {
	}

	public final void save(ValueOutput output) {
		saveAdditional(output);
	}

	public final void load(ValueInput input) {
		loadAdditional(input);
	}
}
