// Stand-in for the game's dedicated server and Fabric Loader: loads the mod via fabric.mod.json and runs typed lines.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerAdvancementManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.PlayerTeam;

public final class StandinServer {
	private static ServerAdvancementManager advancements;

	private final MinecraftServer server;

	/**
	 * Starts a server on the world folder (loading it if it was saved), printing through the given output.
	 */
	public StandinServer(Path worldFolder, Consumer<String> output) throws IOException {
		loadMods();
		server = new MinecraftServer(worldFolder, advancements, output);
		// Fabric passes listeners a command build context and a registration environment, but both
		// are null here.
		CommandRegistrationCallback.EVENT.listeners().forEach(listener -> listener.register(server.getCommands(), null, null));
		server.load();
	}

	public static void main(String[] args) throws IOException {
		StandinServer host = new StandinServer(Path.of("world"), System.out::println);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && host.run(line)) {
			System.out.flush();
		}
		host.server.save();
	}

	public MinecraftServer server() {
		return server;
	}

	/**
	 * Like the loader, once per run: each mod's main entrypoints, language file and advancements.
	 */
	private static synchronized void loadMods() throws IOException {
		if (advancements != null) {
			return;
		}
		advancements = new ServerAdvancementManager();
		Items.AIR.asItem();
		ClassLoader loader = StandinServer.class.getClassLoader();
		// Each fabric.mod.json on the class path counts as a mod, in the order the class loader
		// lists them, and the dependencies and other fields that Fabric Loader checks are ignored.
		for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
			JsonObject mod;
			try (InputStream in = url.openStream()) {
				mod = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			}
			String id = mod.get("id").getAsString();
			try (InputStream lang = loader.getResourceAsStream("assets/" + id + "/lang/en_us.json")) {
				if (lang != null) {
					Language.load(lang);
				}
			}
			URL folder = loader.getResource("data/" + id + "/advancement");
			if (folder != null) {
				try (Stream<Path> files = Files.list(Path.of(folder.toURI()))) {
					for (Path file : files.toList()) {
						String path = file.getFileName().toString().replace(".json", "");
						advancements.load(Identifier.fromNamespaceAndPath(id, path), JsonParser.parseString(Files.readString(file)).getAsJsonObject());
					}
				} catch (URISyntaxException e) {
					throw new IOException(e);
				}
			}
			// Each main entry is read here as a class name with a no-argument constructor, while
			// Fabric Loader also accepts objects with a value and adapter, and field or method
			// references, which this loop can't start.
			for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
				try {
					((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException("Could not start the entrypoint " + entrypoint, e);
				}
			}
		}
	}

	/**
	 * Runs one typed line; false after stop. A line that can't be read prints why.
	 */
	public boolean run(String line) throws IOException {
		String[] words = line.trim().split("\\s+");
		try {
			switch (words[0]) {
				case "" -> {
				}
				case "stop" -> {
					return false;
				}
				case "join" -> {
					server.getPlayerList().join(server.overworld(), words[1]);
					server.print(words[1] + " joined the game");
				}
				case "leave" -> {
					server.getPlayerList().leave(player(words[1]));
					server.print(words[1] + " left the game");
				}
				case "op" -> {
					server.getPlayerList().op(words[1]);
					server.print("Made " + words[1] + " a server operator");
				}
				case "tp" -> {
					ServerLevel level = words.length > 5 ? level(words[5]) : player(words[1]).level();
					player(words[1]).teleportTo(level, number(words[2]), number(words[3]), number(words[4]));
				}
				case "item" -> player(words[1]).setItemSlot(EquipmentSlot.valueOf(words[2].toUpperCase(Locale.ROOT)),
						words[3].equals("empty") ? ItemStack.EMPTY : new ItemStack(item(words[3])));
				// Only a bare block id is read, so no bracketed property values can be given as
				// the game's setblock command allows, and minecraft:air is passed on as a null
				// state.
				case "setblock" -> server.overworld().setBlock(pos(words, 1), words[4].equals("minecraft:air") ? null : block(words[4]).defaultBlockState(), 3);
				case "summon" -> summon(words);
				case "use" -> use(player(words[1]), pos(words, 2));
				case "interact" -> interact(player(words[1]), words[2]);
				case "say" -> say(player(words[1]), line.trim().split("\\s+", 3)[2]);
				case "tick" -> {
					for (int i = words.length > 1 ? (int) number(words[1]) : 1; i > 0; i--) {
						server.tickServer();
					}
				}
				case "as" -> server.runCommand(CommandSourceStack.of(player(words[1])), line.trim().split("\\s+", 3)[2]);
				case "show" -> show();
				case "creative" -> creative();
				case "save" -> {
					server.save();
					server.print("Saved the world");
				}
				default -> server.runCommand(new CommandSourceStack(server, server.overworld(), null), line.trim());
			}
		} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
			server.print("Can't read '" + line.trim() + "': " + (e instanceof IndexOutOfBoundsException ? "a word is missing" : e.getMessage()));
		}
		return true;
	}

	private ServerPlayer player(String name) {
		ServerPlayer player = server.getPlayerList().getPlayerByName(name);
		if (player == null) {
			throw new IllegalArgumentException("no player named " + name + " is online");
		}
		return player;
	}

	private ServerLevel level(String name) {
		ServerLevel level = server.getLevel(Identifier.parse(name));
		if (level == null) {
			throw new IllegalArgumentException("no level named " + name);
		}
		return level;
	}

	private static double number(String word) {
		try {
			return Double.parseDouble(word);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(word + " is not a number");
		}
	}

	private static BlockPos pos(String[] words, int from) {
		return new BlockPos((int) Math.floor(number(words[from])), (int) Math.floor(number(words[from + 1])), (int) Math.floor(number(words[from + 2])));
	}

	private static Item item(String id) {
		Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(id));
		if (item == null) {
			throw new IllegalArgumentException("no item " + id);
		}
		return item;
	}

	private static Block block(String id) {
		Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
		if (block == null) {
			throw new IllegalArgumentException("no block " + id);
		}
		return block;
	}

	private void summon(String[] words) {
		EntityType type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(words[1]));
		if (type == null || type == EntityType.PLAYER) {
			throw new IllegalArgumentException("can't summon " + words[1]);
		}
		ServerLevel level = server.overworld();
		Entity entity = type == EntityType.ARMOR_STAND ? new ArmorStand(level, 0, 0, 0) : new LivingEntity(type, level);
		entity.setPos(number(words[2]), number(words[3]), number(words[4]));
		level.addFreshEntity(entity);
		server.print("Summoned " + words[1] + " " + entity.getUUID());
	}

	private void use(ServerPlayer player, BlockPos pos) {
		BlockState state = player.level().getBlocks().get(pos);
		if (state == null) {
			throw new IllegalArgumentException("no block at " + pos);
		}
		state.useWithoutItem(player.level(), pos, player);
	}

	/**
	 * The use-entity listeners run in order until one does not pass.
	 */
	private void interact(ServerPlayer player, String target) {
		Entity entity = server.getPlayerList().getPlayerByName(target);
		if (entity == null) {
			try {
				entity = player.level().getEntityInAnyDimension(UUID.fromString(target));
			} catch (IllegalArgumentException e) {
				entity = null;
			}
		}
		if (entity == null) {
			throw new IllegalArgumentException("no player or entity " + target);
		}
		for (UseEntityCallback listener : UseEntityCallback.EVENT.listeners()) {
			if (listener.interact(player, player.level(), InteractionHand.MAIN_HAND, entity, null) != InteractionResult.PASS) {
				return;
			}
		}
	}

	private void say(ServerPlayer player, String text) {
		Component message = Component.literal(text);
		for (ServerMessageDecoratorEvent decorator : ServerMessageDecoratorEvent.EVENT.listeners()) {
			message = decorator.decorate(player, message);
		}
		server.print("<" + player.getScoreboardName() + "> " + message.getString());
	}

	private void show() {
		for (ServerLevel level : server.getAllLevels()) {
			String where = " in " + level.dimension().identifier();
			level.getBlocks().forEach((pos, state) -> {
				List<String> values = new ArrayList<>();
				state.values().forEach((property, value) -> values.add(property.getName() + "=" + value));
				Collections.sort(values);
				server.print("block " + BuiltInRegistries.BLOCK.getKey(state.getBlock()) + " at " + pos + where + " " + String.join(" ", values));
			});
			for (Entity entity : level.getAllEntities()) {
				if (entity.getCustomName() != null) {
					server.print("label \"" + entity.getCustomName().getString() + "\" at " + position(entity) + where);
				}
			}
		}
		for (PlayerTeam team : server.getScoreboard().getPlayerTeams()) {
			server.print("team " + team.getName() + ": " + team.getPlayerPrefix().getString() + String.join(", ", team.getPlayers())
					+ team.getPlayerSuffix().getString() + " (name tag " + team.getNameTagVisibility().name().toLowerCase(Locale.ROOT) + ")");
		}
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			List<String> effects = new ArrayList<>();
			for (MobEffectInstance effect : player.getActiveEffects()) {
				effects.add(effect.getEffect().name() + " " + effect.getDuration());
			}
			server.print("player " + player.getScoreboardName() + " at " + position(player) + " in " + player.level().dimension().identifier()
					+ (effects.isEmpty() ? "" : ", effects: " + String.join(", ", effects)));
		}
	}

	private static String position(Entity entity) {
		return String.format(Locale.ROOT, "%.2f %.2f %.2f", entity.getX(), entity.getY(), entity.getZ());
	}

	private void creative() {
		for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB.values()) {
			List<String> ids = new ArrayList<>();
			tab.getDisplayItems().forEach(item -> ids.add(BuiltInRegistries.ITEM.getKey(item).toString()));
			server.print("tab " + tab.getDisplayName().getString() + ": " + String.join(", ", ids));
		}
	}
}
