/*
 * Implements the meter block shared by all three tiers. It stores its tier, keeps LIT and POWER in
 * its block state, and hands ticking, status reports and hologram cleanup to
 * FemboyMeterBlockEntity. It emits a redstone signal equal to POWER on every side, both weak and
 * strong, so whatever writes POWER into the state sets the output. A right-click on the server
 * asks the entity to report its status to that player.
 */
package com.example.femboy;

import com.example.Femboy_macine;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class FemboyMeterBlock extends BaseEntityBlock {
	// Codec-created blocks fall back to the advanced tier
	public static final MapCodec<FemboyMeterBlock> CODEC = MapCodec.unit(() -> new FemboyMeterBlock(BlockBehaviour.Properties.of()));
	/**
	 * LIT drives the light level set in Femboy_macine.registerBlock. POWER is the vanilla 0 to 15
	 * property that both signal methods read.
	 */
	public static final BooleanProperty LIT = BlockStateProperties.LIT;
	public static final IntegerProperty POWER = BlockStateProperties.POWER;

	private final FemboyMeterTier tier;

	/**
	 * This is the constructor CODEC uses, which is why codec-built blocks get the ADVANCED tier.
	 */
	public FemboyMeterBlock(BlockBehaviour.Properties settings) {
		this(FemboyMeterTier.ADVANCED, settings);
	}

	public FemboyMeterBlock(FemboyMeterTier tier, BlockBehaviour.Properties settings) {
		super(settings);
		this.tier = tier;
		// A new meter starts unlit with zero power, so it emits no signal until its state is
		// updated.
		registerDefaultState(stateDefinition.any()
				.setValue(LIT, false)
				.setValue(POWER, 0));
	}

	public FemboyMeterTier tier() {
		return tier;
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		// Both properties must be added here, because setValue throws for a property missing from
		// the definition. The constructor's default state therefore depends on this method, which
		// runs inside super.
		builder.add(LIT, POWER);
	}

	@Nullable
	@Override
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		// The same entity class serves every tier, and the tier is not passed to it.
		return new FemboyMeterBlockEntity(pos, state);
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		// MODEL makes the block render its block model.
		return RenderShape.MODEL;
	}

	@Nullable
	@Override
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level world, BlockState state, BlockEntityType<T> type) {
		// createTickerHelper gives a ticker only when the type is this mod's meter type.
		return createTickerHelper(type, Femboy_macine.FEMBOY_METER_BLOCK_ENTITY,
				(level, pos, blockState, blockEntity) -> FemboyMeterBlockEntity.tick(level, pos, blockState, blockEntity));
	}

	@Override
	protected void affectNeighborsAfterRemoval(BlockState state, ServerLevel world, BlockPos pos, boolean moved) {
		// The meter entity is already removed when this runs, and its setRemoved has cleared the
		// hologram, so the lookup finds nothing; the normal neighbor update follows.
		BlockEntity blockEntity = world.getBlockEntity(pos);
		// The instanceof check also covers a null result from getBlockEntity.
		if (blockEntity instanceof FemboyMeterBlockEntity meterBlockEntity) {
			meterBlockEntity.clearHologram();
		}
		super.affectNeighborsAfterRemoval(state, world, pos, moved);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level world, BlockPos pos, Player player, BlockHitResult hit) {
		// On the client the player is not a ServerPlayer, so the method returns SUCCESS without
		// touching the entity. On the server it returns CONSUME when a meter entity is found and
		// PASS otherwise.
		if (player instanceof ServerPlayer serverPlayer) {
			BlockEntity blockEntity = world.getBlockEntity(pos);
			if (blockEntity instanceof FemboyMeterBlockEntity meterBlockEntity) {
				meterBlockEntity.reportStatus(serverPlayer);
				return InteractionResult.CONSUME;
			}
			return InteractionResult.PASS;
		}
		return InteractionResult.SUCCESS;
	}

	@Override
	protected boolean isSignalSource(BlockState state) {
		// Returning true makes neighboring redstone query getSignal and getDirectSignal.
		return true;
	}

	@Override
	protected int getSignal(BlockState state, BlockGetter world, BlockPos pos, Direction direction) {
		// The direction is ignored; for example, POWER 7 gives signal 7 on every side.
		return state.getValue(POWER);
	}

	@Override
	protected int getDirectSignal(BlockState state, BlockGetter world, BlockPos pos, Direction direction) {
		// The strong signal equals the weak one, so the meter also powers the block it touches.
		return state.getValue(POWER);
	}
}
