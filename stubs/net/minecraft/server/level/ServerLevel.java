// Stand-in for Minecraft's ServerLevel: one dimension's blocks, block entities and entities, ticked by the server.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final ResourceKey<Level> dimension;
	private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	private final Map<UUID, Entity> entities = new LinkedHashMap<>();
	private final WorldBorder worldBorder = new WorldBorder();

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
		this.server = server;
		this.dimension = dimension;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public ResourceKey<Level> dimension() {
		return dimension;
	}

	/**
	 * The stand-in keeps one data storage for the whole server.
	 */
	public DimensionDataStorage getDataStorage() {
		return server.getDataStorage();
	}

	public Map<BlockPos, BlockState> getBlocks() {
		return blocks;
	}

	@Override
	public BlockEntity getBlockEntity(BlockPos pos) {
		return blockEntities.get(pos);
	}

	/**
	 * A null state removes the block. A new state of the same block keeps its block entity; any
	 * other change removes the old block entity and makes the new block's.
	 */
	public void setBlock(BlockPos pos, BlockState state, int flags) {
		// The flags argument is ignored here, unlike Minecraft, where it controls neighbour
		// updates and client syncing; this stub also returns nothing, where Minecraft returns
		// whether the block changed.
		BlockState old = blocks.get(pos);
		if (old != null && state != null && old.getBlock() == state.getBlock()) {
			blocks.put(pos, state);
			if (blockEntities.containsKey(pos)) {
				blockEntities.get(pos).setBlockState(state);
			}
			return;
		}
		if (old != null) {
			// As in the host, the block entity is gone before the old block's removal hook runs.
			BlockEntity removed = blockEntities.remove(pos);
			if (removed != null) {
				removed.setRemoved();
			}
			blocks.remove(pos);
			old.affectNeighborsAfterRemoval(this, pos, false);
		}
		if (state != null) {
			blocks.put(pos, state);
			BlockEntity blockEntity = state.getBlock() instanceof BaseEntityBlock entityBlock ? entityBlock.newBlockEntity(pos, state) : null;
			if (blockEntity != null && blockEntity.getType().isValid(state)) {
				blockEntity.setLevel(this);
				blockEntities.put(pos, blockEntity);
			}
		}
	}

	// The stand-in draws and plays nothing.

	public void sendParticles(ParticleTypes particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
	}

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
	}

	public Entity getEntityInAnyDimension(UUID uuid) {
		for (ServerLevel level : server.getAllLevels()) {
			if (level.entities.containsKey(uuid)) {
				return level.entities.get(uuid);
			}
		}
		return null;
	}

	/**
	 * Minecraft returns whether the entity was added; this stub returns nothing and adds every
	 * entity, replacing any with the same UUID.
	 */
	public void addFreshEntity(Entity entity) {
		entities.put(entity.getUUID(), entity);
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity.getUUID());
	}

	public Iterable<Entity> getAllEntities() {
		return entities.values();
	}

	public List<ServerPlayer> getPlayers(Predicate<ServerPlayer> filter) {
		List<ServerPlayer> players = new ArrayList<>();
		for (Entity entity : entities.values()) {
			if (entity instanceof ServerPlayer player && filter.test(player)) {
				players.add(player);
			}
		}
		return players;
	}

	public List<ServerPlayer> players() {
		return getPlayers(player -> true);
	}

	public WorldBorder getWorldBorder() {
		return worldBorder;
	}

	/**
	 * Fixed for every dimension, unlike Minecraft, where the height range comes from the dimension
	 * type.
	 */
	public int getMinY() {
		return -64;
	}

	public int getMaxY() {
		return 320;
	}

	/**
	 * Ticks each block entity that has a ticker, then each living entity.
	 */
	public void tick() {
		for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(blockEntities.entrySet())) {
			if (blockEntities.get(entry.getKey()) == entry.getValue()) {
				tickBlockEntity(entry.getKey(), entry.getValue());
			}
		}
		for (Entity entity : new ArrayList<>(entities.values())) {
			if (entity instanceof LivingEntity living) {
				living.tick();
			}
		}
	}

	@SuppressWarnings("unchecked")
	private <T extends BlockEntity> void tickBlockEntity(BlockPos pos, T blockEntity) {
		BlockState state = blockEntity.getBlockState();
		BlockEntityTicker<T> ticker = ((BaseEntityBlock) state.getBlock()).getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
		if (ticker != null) {
			ticker.tick(this, pos, state, blockEntity);
		}
	}
}
