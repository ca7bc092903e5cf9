/*
 * Runs a proximity scan as a server-side state machine, switching each tick on the current phase:
 * it picks the nearest non-spectator player in range, counts ticks up to the tier's scan duration,
 * then asks FemboyManager for an outcome. While a scan, result or cancel display is running, it
 * keeps an invisible marker armor stand as a floating name-tag hologram, tracked by UUID. It also
 * drives the block's LIT and POWER properties, so the block emits a redstone level taken from the
 * result. Only the statistics of displayed results are saved and loaded, and reportStatus prints
 * them; phase, player and hologram state live only in memory.
 */
package com.example.femboy;

import com.example.Femboy_macine;
import com.example.mixin.ArmorStandEntityAccessor;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class FemboyMeterBlockEntity extends BlockEntity {
    /**
     * Added as an entity tag to every hologram stand spawned in getOrCreateHologram.
     */
    public static final String HOLOGRAM_TAG = "femboy_macine_meter_hologram";

    /**
     * IDLE moves to SCANNING in startScan. SCANNING moves to RESULT in finishScan, or to CANCELLED
     * in cancelScan. RESULT and CANCELLED return to IDLE through finishVisuals once their tier
     * durations have elapsed.
     */
    private enum Phase {
        IDLE,
        SCANNING,
        RESULT,
        CANCELLED
    }

    /**
     * Non-null only while SCANNING. It is resolved through the server player list each tick, so a
     * player who has logged out resolves to null and the scan is cancelled.
     */
    @Nullable
    private UUID scanningPlayerUuid;
    /**
     * Dropped by getHologram whenever the entity can no longer be found, so the next
     * updateHologram spawns a fresh stand.
     */
    @Nullable
    private UUID hologramUuid;
    /**
     * Reset to 0 on every phase change and incremented once per tick, so it counts the ticks spent
     * in the current phase.
     */
    private int phaseTicks;
    /**
     * -1 means there is no result yet; the value is only read while the phase is RESULT.
     */
    private int resultPercent = -1;
    @Nullable
    private String resultSpecialKey;
    private Phase phase = Phase.IDLE;
    /**
     * Not saved, so it is false again after every load, and the first server tick then clears any
     * LIT or POWER values left in the saved block state.
     */
    private boolean initialized;

    // 统计与最近一次结果，作为持久字段存盘，供状态查询使用。
    private String lastScannedName = "";
    /**
     * -1 marks "never displayed"; reportStatus treats any value below 0 as having no history.
     */
    private int lastResultPercent = -1;
    private int totalScans;
    /**
     * Starting at -1 lets the first Math.max take the first result. For example, max(-1, 37) gives
     * 37.
     */
    private int bestPercent = -1;
    @Nullable
    private String lastRareKey;

    public FemboyMeterBlockEntity(BlockPos pos, BlockState state) {
        super(Femboy_macine.FEMBOY_METER_BLOCK_ENTITY, pos, state);
    }

    /**
     * Static ticker entry point. On the client it does nothing, because all scan logic runs
     * server-side.
     */
    public static void tick(Level world, BlockPos pos, BlockState state, FemboyMeterBlockEntity blockEntity) {
        if (world instanceof ServerLevel serverWorld) {
            blockEntity.serverTick(serverWorld, pos, state);
        }
    }

    /** 在聊天栏打印这台仪表的状态。 */
    public void reportStatus(ServerPlayer player) {
        // The server tick count is passed to percentText, the same clock that resultText receives
        // for the hologram.
        ServerLevel world = player.level();
        long tick = world.getServer().getTickCount();
        player.sendSystemMessage(Component.translatable("text.femboy_macine.status.header", Component.translatable(tier().translationKey())));
        player.sendSystemMessage(Component.translatable("text.femboy_macine.status.total_scans", totalScans));

        // totalScans only grows for outcomes with applyDisplay set, so a meter that has only
        // produced hidden outcomes still reports no history.
        if (totalScans <= 0 || lastResultPercent < 0) {
            player.sendSystemMessage(Component.translatable("text.femboy_macine.status.no_history"));
            return;
        }

        player.sendSystemMessage(Component.translatable("text.femboy_macine.status.last_player", lastScannedName));
        player.sendSystemMessage(Component.translatable(
                "text.femboy_macine.status.last_result",
                FemboyManager.percentText(lastResultPercent, tick),
                FemboyManager.titleText(lastResultPercent)
        ));
        player.sendSystemMessage(Component.translatable(
                "text.femboy_macine.status.best_result",
                FemboyManager.percentText(bestPercent, tick)
        ));
        // Null when the last displayed outcome had no special key, or when a blank key was read on
        // load.
        if (lastRareKey != null) {
            player.sendSystemMessage(Component.translatable("text.femboy_macine.status.last_rare", Component.translatable(lastRareKey)));
        }
    }

    /**
     * Does nothing off the server. It discards the stand if one is found and forgets the UUID even
     * when the entity was already gone.
     */
    public void clearHologram() {
        if (!(getLevel() instanceof ServerLevel world)) {
            return;
        }

        ArmorStand hologram = getHologram(world);
        if (hologram != null) {
            hologram.discard();
        }
        hologramUuid = null;
    }

    /**
     * The hologram UUID is not saved, so a stand left behind here would no longer be tracked by
     * any meter.
     */
    @Override
    public void setRemoved() {
        clearHologram();
        super.setRemoved();
    }

    /**
     * Only the statistics are written, so a reloaded meter always restarts in IDLE with no
     * hologram.
     */
    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putString("last_scanned_name", lastScannedName);
        output.putInt("last_result_percent", lastResultPercent);
        output.putInt("total_scans", totalScans);
        output.putInt("best_percent", bestPercent);
        // A null key is omitted. On load the default "" is read back and turned into null again.
        if (lastRareKey != null) {
            output.putString("last_rare_key", lastRareKey);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // 旧存档没有这些字段时全部走默认值。
        this.lastScannedName = input.getStringOr("last_scanned_name", "");
        this.lastResultPercent = input.getIntOr("last_result_percent", -1);
        this.totalScans = input.getIntOr("total_scans", 0);
        this.bestPercent = input.getIntOr("best_percent", -1);
        this.lastRareKey = input.getStringOr("last_rare_key", "");
        // A blank string is treated as absent, so a saved empty key and a missing key both end up
        // as null.
        if (this.lastRareKey != null && this.lastRareKey.isBlank()) {
            this.lastRareKey = null;
        }
    }

    private void serverTick(ServerLevel world, BlockPos pos, BlockState state) {
        if (!initialized) {
            initialized = true;
            // 加载后方块状态可能还停在 LIT/POWER，输出一条陈旧的红石信号——显式复位。
            if (state.getValue(FemboyMeterBlock.LIT) || state.getValue(FemboyMeterBlock.POWER) != 0) {
                // UPDATE_ALL both notifies neighbours and sends the change to clients, so a stale
                // signal is dropped right away.
                world.setBlock(pos, state.setValue(FemboyMeterBlock.LIT, false).setValue(FemboyMeterBlock.POWER, 0), Block.UPDATE_ALL);
            }
        }

        // Each phase handler runs its own timer and calls the transition method that changes the
        // phase for the next tick.
        switch (phase) {
            case IDLE -> tickIdle(world, pos, state);
            case SCANNING -> tickScanning(world, pos, state);
            case RESULT -> tickResult(world, pos, state);
            case CANCELLED -> tickCancelled(world, pos, state);
        }
    }

    private void tickIdle(ServerLevel world, BlockPos pos, BlockState state) {
        // Called every idle tick, so any stand left over from an earlier phase is removed
        // promptly.
        clearHologram();

        if (!FemboyManager.isEnabledInWorld(world)) {
            // 当前世界已关闭本功能——闲时显式断开输出，防陈旧红石信号。
            if (state.getValue(FemboyMeterBlock.LIT) || state.getValue(FemboyMeterBlock.POWER) != 0) {
                world.setBlock(pos, state.setValue(FemboyMeterBlock.LIT, false).setValue(FemboyMeterBlock.POWER, 0), Block.UPDATE_ALL);
            }
            return;
        }

        ServerPlayer player = findNearestPlayer(world, pos);
        // Only the single nearest player is tried. If that player cannot start a scan, no farther
        // player is considered on this tick.
        if (player == null || !FemboyManager.canStartScan(player)) {
            return;
        }

        startScan(world, pos, state, player);
    }

    private void tickScanning(ServerLevel world, BlockPos pos, BlockState state) {
        ServerPlayer player = getScanningPlayer(world);
        // Range is checked again every tick, so walking out of scanRange or logging off cancels
        // the scan.
        if (player == null || !isPlayerInRange(player, pos)) {
            cancelScan(world, pos, state);
            return;
        }

        phaseTicks++;
        // Integer division changes the scanning text every 12 ticks: ticks 1 to 11 give step 0,
        // and ticks 12 to 23 give step 1.
        updateHologram(world, FemboyManager.scanningText(phaseTicks / 12));
        if (phaseTicks % 6 == 0) {
            world.sendParticles(
                    ParticleTypes.HAPPY_VILLAGER,
                    pos.getX() + 0.5D,
                    pos.getY() + 1.15D,
                    pos.getZ() + 0.5D,
                    3, 0.22D, 0.18D, 0.22D, 0.0D
            );
            world.sendParticles(
                    ParticleTypes.HEART,
                    pos.getX() + 0.5D,
                    pos.getY() + 1.30D,
                    pos.getZ() + 0.5D,
                    1, 0.18D, 0.08D, 0.18D, 0.0D
            );
        }

        // For example, with a scanDurationTicks of 60 the scan finishes on its 60th scanning tick,
        // and only if the player stayed valid on every earlier tick.
        if (phaseTicks >= tier().scanDurationTicks()) {
            finishScan(world, pos, state, player);
        }
    }

    private void tickResult(ServerLevel world, BlockPos pos, BlockState state) {
        phaseTicks++;
        // Rebuilt every tick with the server tick count, so text that depends on the tick can
        // change while the result is shown.
        updateHologram(world, FemboyManager.resultText(resultPercent, resultSpecialKey, world.getServer().getTickCount()));
        if (phaseTicks % 10 == 0) {
            world.sendParticles(
                    ParticleTypes.END_ROD,
                    pos.getX() + 0.5D,
                    pos.getY() + 1.32D,
                    pos.getZ() + 0.5D,
                    2, 0.2D, 0.15D, 0.2D, 0.0D
            );
        }

        if (phaseTicks >= tier().resultDurationTicks()) {
            finishVisuals(world, pos, state);
        }
    }

    private void tickCancelled(ServerLevel world, BlockPos pos, BlockState state) {
        phaseTicks++;
        updateHologram(world, FemboyManager.cancelText());
        if (phaseTicks >= tier().cancelDurationTicks()) {
            finishVisuals(world, pos, state);
        }
    }

    private void startScan(ServerLevel world, BlockPos pos, BlockState state, ServerPlayer player) {
        scanningPlayerUuid = player.getUUID();
        phase = Phase.SCANNING;
        phaseTicks = 0;
        resultPercent = -1;
        resultSpecialKey = null;
        // The block is lit during the scan, but its power stays 0 until a result exists.
        world.setBlock(pos, state.setValue(FemboyMeterBlock.LIT, true).setValue(FemboyMeterBlock.POWER, 0), Block.UPDATE_ALL);
        updateHologram(world, FemboyManager.scanningText(0));
        // ULTIMATE meters chime at a higher pitch (1.4 instead of 1.25).
        world.playSound(null, pos, SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.BLOCKS, 0.8F, tier() == FemboyMeterTier.ULTIMATE ? 1.4F : 1.25F);
        world.sendParticles(
                ParticleTypes.WAX_ON,
                pos.getX() + 0.5D,
                pos.getY() + 1.10D,
                pos.getZ() + 0.5D,
                8, 0.22D, 0.15D, 0.22D, 0.02D
        );
    }

    private void finishScan(ServerLevel world, BlockPos pos, BlockState state, ServerPlayer player) {
        FemboyManager.ScanOutcome outcome = FemboyManager.finishScan(player);
        resultPercent = outcome.percent();
        resultSpecialKey = outcome.specialMessageKey();

        // 仅当结果需要展示时才记入统计。
        if (outcome.applyDisplay()) {
            lastResultPercent = outcome.percent();
            lastScannedName = player.getScoreboardName();
            lastRareKey = outcome.specialMessageKey();
            totalScans++;
            bestPercent = Math.max(bestPercent, outcome.percent());
            // 标脏，让统计随区块存盘。
            setChanged();
        }

        phase = Phase.RESULT;
        phaseTicks = 0;
        // The percent is clamped to 0..100 before conversion. Output is 0 when redstone output is
        // turned off in the config.
        int redstone = FemboyConfig.get().enableRedstoneOutput ? FemboyManager.redstonePower(Mth.clamp(outcome.percent(), 0, 100)) : 0;
        world.setBlock(pos, state.setValue(FemboyMeterBlock.LIT, true).setValue(FemboyMeterBlock.POWER, redstone), Block.UPDATE_ALL);
        updateHologram(world, FemboyManager.resultText(outcome.percent(), outcome.specialMessageKey(), world.getServer().getTickCount()));
        world.playSound(null, pos, SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.BLOCKS, 0.6F, outcome.rare() ? 1.35F : 1.15F);
        world.sendParticles(
                outcome.rare() ? ParticleTypes.FIREWORK : ParticleTypes.END_ROD,
                pos.getX() + 0.5D,
                pos.getY() + 1.25D,
                pos.getZ() + 0.5D,
                10, 0.28D, 0.18D, 0.28D, 0.03D
        );
        // Cleared last because the player is no longer needed once the outcome has been applied.
        scanningPlayerUuid = null;
    }

    private void cancelScan(ServerLevel world, BlockPos pos, BlockState state) {
        phase = Phase.CANCELLED;
        phaseTicks = 0;
        scanningPlayerUuid = null;
        // The block stays lit during the cancel display, but any power is dropped at once.
        world.setBlock(pos, state.setValue(FemboyMeterBlock.LIT, true).setValue(FemboyMeterBlock.POWER, 0), Block.UPDATE_ALL);
        updateHologram(world, FemboyManager.cancelText());
        world.playSound(null, pos, SoundEvents.REDSTONE_TORCH_BURNOUT, SoundSource.BLOCKS, 0.7F, 0.85F);
    }

    /**
     * Shared end of both RESULT and CANCELLED. It resets all scan state, unlights and unpowers the
     * block, and removes the stand.
     */
    private void finishVisuals(ServerLevel world, BlockPos pos, BlockState state) {
        phase = Phase.IDLE;
        phaseTicks = 0;
        scanningPlayerUuid = null;
        resultPercent = -1;
        resultSpecialKey = null;
        world.setBlock(pos, state.setValue(FemboyMeterBlock.LIT, false).setValue(FemboyMeterBlock.POWER, 0), Block.UPDATE_ALL);
        clearHologram();
    }

    private void updateHologram(ServerLevel world, Component text) {
        ArmorStand hologram = getOrCreateHologram(world);
        hologram.setCustomName(text);
        hologram.setCustomNameVisible(true);
        // The stand is repositioned on every update so it stays centred 1.45 blocks above the
        // block's base.
        hologram.setPos(worldPosition.getX() + 0.5D, worldPosition.getY() + 1.45D, worldPosition.getZ() + 0.5D);
    }

    private ArmorStand getOrCreateHologram(ServerLevel world) {
        ArmorStand hologram = getHologram(world);
        if (hologram != null) {
            return hologram;
        }

        // Spawned invisible, silent, invulnerable and without gravity. It is made a marker through
        // the accessor mixin, so only its visible custom name shows.
        hologram = new ArmorStand(world, worldPosition.getX() + 0.5D, worldPosition.getY() + 1.45D, worldPosition.getZ() + 0.5D);
        hologram.setNoGravity(true);
        hologram.setInvulnerable(true);
        hologram.setSilent(true);
        hologram.setInvisible(true);
        ((ArmorStandEntityAccessor) hologram).femboyMacine$setMarker(true);
        hologram.setCustomNameVisible(true);
        hologram.addTag(HOLOGRAM_TAG);
        world.addFreshEntity(hologram);
        hologramUuid = hologram.getUUID();
        return hologram;
    }

    @Nullable
    private ArmorStand getHologram(ServerLevel world) {
        if (hologramUuid == null) {
            return null;
        }

        // The lookup searches every dimension. A result that is missing or is not an armor stand
        // drops the UUID, and updateHologram then spawns a replacement.
        Entity entity = world.getEntityInAnyDimension(hologramUuid);
        if (entity instanceof ArmorStand hologram) {
            return hologram;
        }

        hologramUuid = null;
        return null;
    }

    @Nullable
    private ServerPlayer getScanningPlayer(ServerLevel world) {
        // getPlayer returns null for players who are not online, which tickScanning treats as a
        // cancel.
        return scanningPlayerUuid == null ? null : world.getServer().getPlayerList().getPlayer(scanningPlayerUuid);
    }

    @Nullable
    private ServerPlayer findNearestPlayer(ServerLevel world, BlockPos pos) {
        Vec3 center = Vec3.atCenterOf(pos);
        // Spectators are excluded. Among players within range, the one with the smallest squared
        // distance to the block centre wins.
        return world.getPlayers(player -> !player.isSpectator() && isPlayerInRange(player, pos)).stream()
            .min((left, right) -> Double.compare(left.distanceToSqr(center), right.distanceToSqr(center)))
            .orElse(null);
    }

    private boolean isPlayerInRange(ServerPlayer player, BlockPos pos) {
        double range = tier().scanRange();
        // Squared distances are compared to avoid a square root. For example, a range of 8 accepts
        // distanceToSqr up to 64.
        return player.distanceToSqr(Vec3.atCenterOf(pos)) <= range * range;
    }

    private FemboyMeterTier tier() {
        BlockState state = this.getBlockState();
        // Falls back to ADVANCED whenever the current block state's block is not a
        // FemboyMeterBlock.
        return state.getBlock() instanceof FemboyMeterBlock meterBlock ? meterBlock.tier() : FemboyMeterTier.ADVANCED;
    }
}
