// Stand-in for Minecraft's MinecraftServer: levels, players, scoreboard, advancements, saved data and commands.
package net.minecraft.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class MinecraftServer {
	private final Path worldFolder;
	private final Consumer<String> output;
	private final ServerAdvancementManager advancements;
	private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
	private final PlayerList playerList = new PlayerList();
	private final ServerScoreboard scoreboard = new ServerScoreboard();
	private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
	private final DimensionDataStorage dataStorage;
	private int tickCount;

	public MinecraftServer(Path worldFolder, ServerAdvancementManager advancements, Consumer<String> output) {
		this.worldFolder = worldFolder;
		this.advancements = advancements;
		this.output = output;
		this.dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
		// Only the overworld and the nether exist here; Minecraft also has the End.
		levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
		levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
	}

	public void print(String line) {
		output.accept(line);
	}

	public int getTickCount() {
		return tickCount;
	}

	public ServerLevel overworld() {
		return levels.get(Level.OVERWORLD);
	}

	public ServerLevel getLevel(ResourceKey<Level> dimension) {
		return levels.get(dimension);
	}

	public ServerLevel getLevel(Identifier dimension) {
		for (ServerLevel level : levels.values()) {
			if (level.dimension().identifier().equals(dimension)) {
				return level;
			}
		}
		return null;
	}

	public Collection<ServerLevel> getAllLevels() {
		return levels.values();
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public ServerScoreboard getScoreboard() {
		return scoreboard;
	}

	public ServerAdvancementManager getAdvancements() {
		return advancements;
	}

	public DimensionDataStorage getDataStorage() {
		return dataStorage;
	}

	public CommandDispatcher<CommandSourceStack> getCommands() {
		return commands;
	}

	/**
	 * A command that can't be read or run tells its source why.
	 */
	public void runCommand(CommandSourceStack source, String command) {
		try {
			commands.execute(command, source);
		} catch (CommandSyntaxException e) {
			source.sendFailure(Component.literal(e.getMessage()));
		}
	}

	/**
	 * Fires only the end-of-tick event; Fabric also fires START_SERVER_TICK before the levels
	 * tick.
	 */
	public void tickServer() {
		tickCount++;
		for (ServerLevel level : levels.values()) {
			level.tick();
		}
		ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.onEndTick(this));
	}

	/**
	 * Writes the saved data, and every placed block with its state and its block entity's values.
	 */
	public void save() throws IOException {
		dataStorage.save();
		JsonArray blocks = new JsonArray();
		for (ServerLevel level : levels.values()) {
			for (Map.Entry<BlockPos, BlockState> entry : level.getBlocks().entrySet()) {
				JsonObject block = new JsonObject();
				BlockPos pos = entry.getKey();
				block.addProperty("dimension", level.dimension().identifier().toString());
				block.addProperty("pos", pos.toString());
				block.addProperty("block", BuiltInRegistries.BLOCK.getKey(entry.getValue().getBlock()).toString());
				JsonObject state = new JsonObject();
				entry.getValue().values().forEach((property, value) -> state.add(property.getName(), new JsonPrimitive(value.toString())));
				block.add("state", state);
				BlockEntity blockEntity = level.getBlockEntity(pos);
				if (blockEntity != null) {
					JsonObject data = new JsonObject();
					blockEntity.save(new ValueOutput(data));
					block.add("data", data);
				}
				blocks.add(block);
			}
		}
		Files.createDirectories(worldFolder);
		// All blocks go into one JSON file here, not into Minecraft's region files.
		Files.writeString(worldFolder.resolve("blocks.json"), blocks.toString());
	}

	/**
	 * Places the saved blocks again, if there is a saved world; the saved data loads when first asked for.
	 */
	public void load() throws IOException {
		Path file = worldFolder.resolve("blocks.json");
		if (!Files.exists(file)) {
			return;
		}
		for (JsonElement element : JsonParser.parseString(Files.readString(file)).getAsJsonArray()) {
			JsonObject block = element.getAsJsonObject();
			ServerLevel level = getLevel(Identifier.parse(block.get("dimension").getAsString()));
			String[] xyz = block.get("pos").getAsString().split(" ");
			BlockPos pos = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
			BlockState state = BuiltInRegistries.BLOCK.getValue(Identifier.parse(block.get("block").getAsString())).defaultBlockState();
			JsonObject saved = block.getAsJsonObject("state");
			// Only boolean and integer properties are restored here; Minecraft's block states also
			// have enum properties.
			for (Property<?> property : state.values().keySet()) {
				String value = saved.get(property.getName()).getAsString();
				state = property instanceof BooleanProperty flag ? state.setValue(flag, Boolean.parseBoolean(value)) : state.setValue((IntegerProperty) property, Integer.parseInt(value));
			}
			level.setBlock(pos, state, 3);
			if (block.has("data")) {
				level.getBlockEntity(pos).load(new ValueInput(block.getAsJsonObject("data")));
			}
		}
	}
}
