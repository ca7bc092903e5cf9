/*
 * Scores players and mobs on a 0–100-style percentage and shows the result on the scoreboard and
 * on floating name labels. Player percentages come from a formula over the UUID hash, the name,
 * held items, armour, effects, movement and a slowly changing style charge, unless an admin preset
 * or forced value applies. Results are stored in FemboyPersistentState, and a scan cooldown is
 * kept in memory. Every server tick, each scanned player's scoreboard-team prefix and invisible
 * marker armour-stand label are re-synced, and unused labels are removed. The register method
 * hooks the commands, the tick handler, a chat decorator and the handheld scanner's entity-use
 * callback into Fabric events; the three label and cooldown maps are static state shared by all of
 * these paths.
 */
package com.example.femboy;

import com.example.Femboy_macine;
import com.example.mixin.ArmorStandEntityAccessor;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageDecoratorEvent;
import net.minecraft.ChatFormatting;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerScoreboard;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Team;
import net.minecraft.world.scores.TeamColor;

import org.jetbrains.annotations.Nullable;

public final class FemboyManager {
	/**
	 * Only teams whose names start with this prefix are treated as owned here: syncTeam and
	 * clearTeam delete a team only when it carries it.
	 */
	private static final String TEAM_PREFIX = "femboy_";
	/**
	 * Tag added to every player label stand created by getOrCreatePlayerLabel.
	 */
	private static final String PLAYER_LABEL_TAG = "femboy_macine_player_label";
	/**
	 * Tag added to every mob label stand created by attachEntityLabel.
	 */
	private static final String ENTITY_LABEL_TAG = "femboy_macine_entity_label";
	/**
	 * Upper bound for style charge; one step every 40 ticks means 0 reaches 24 after 960 ticks of
	 * holding a style item.
	 */
	private static final int STYLE_CHARGE_MAX = 24;
	/**
	 * Server tick at which each player may scan again; a missing entry reads as 0, so a first scan
	 * is always allowed, and the map is in memory only and cleared on tick 1.
	 */
	private static final Map<UUID, Integer> NEXT_SCAN_TICK = new HashMap<>();
	/**
	 * One label stand per player, stored as its entity UUID plus dimension so it can be looked up
	 * again on later ticks.
	 */
	private static final Map<UUID, PlayerLabelRef> PLAYER_LABELS = new HashMap<>();
	/**
	 * Keyed by the scanned mob's UUID, not the label's, so rescanning the same mob replaces its
	 * old label.
	 */
	private static final Map<UUID, EntityLabelRef> ENTITY_LABELS = new HashMap<>();

	private FemboyManager() {
	}

	/**
	 * Each call adds another set of handlers to the Fabric events, so this is meant to run once
	 * during initialisation.
	 */
	public static void register() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommands(dispatcher));
		ServerTickEvents.END_SERVER_TICK.register(FemboyManager::tickServer);
		ServerMessageDecoratorEvent.EVENT.register(ServerMessageDecoratorEvent.CONTENT_PHASE, FemboyManager::decorateChatMessage);
		UseEntityCallback.EVENT.register(FemboyManager::useScannerOnEntity);
	}

	/**
	 * Returns PASS on the client or for any item other than the handheld scanner so other handlers
	 * still get the interaction, and FAIL for cooldown, range or unsupported-target cases, which
	 * ends the interaction there.
	 */
	private static InteractionResult useScannerOnEntity(Player player, Level world, InteractionHand hand, Entity entity, @Nullable EntityHitResult hitResult) {
		if (!(player instanceof ServerPlayer serverPlayer) || world.isClientSide()) {
			return InteractionResult.PASS;
		}

		ItemStack heldStack = player.getItemInHand(hand);
		if (heldStack.getItem() != Femboy_macine.HANDHELD_SCANNER_ITEM) {
			return InteractionResult.PASS;
		}
		if (serverPlayer.getCooldowns().isOnCooldown(heldStack)) {
			return InteractionResult.FAIL;
		}
		// The range is compared squared to avoid a square root; with a range of 6, a squared
		// distance up to 36 is accepted.
		if (serverPlayer.distanceToSqr(entity) > FemboyConfig.get().handheldScannerRange * FemboyConfig.get().handheldScannerRange) {
			serverPlayer.sendSystemMessage(Component.translatable("text.femboy_macine.handheld.too_far"));
			return InteractionResult.FAIL;
		}

		// The cooldown starts before the target type is checked, so an invalid target still uses
		// up the scanner's cooldown.
		serverPlayer.getCooldowns().addCooldown(heldStack, FemboyConfig.get().handheldScannerCooldownTicks);
		if (entity instanceof ServerPlayer targetPlayer) {
			scanPlayerWithHandheld(serverPlayer, targetPlayer);
			return InteractionResult.SUCCESS;
		}
		// Armour stands are living entities, so they are excluded explicitly; this also keeps the
		// scanner from scanning the marker label stands created here.
		if (FemboyConfig.get().enableHandheldMobScanning && entity instanceof LivingEntity livingEntity && !(entity instanceof ArmorStand)) {
			scanMobWithHandheld(serverPlayer, livingEntity);
			return InteractionResult.SUCCESS;
		}

		serverPlayer.sendSystemMessage(Component.translatable("text.femboy_macine.handheld.invalid_target"));
		return InteractionResult.FAIL;
	}

	/**
	 * A jammed target is rejected here with a burnout sound at the scanner's position and nothing
	 * is recorded; finishScan would also catch the jam, but it would message the target, not the
	 * scanner.
	 */
	private static void scanPlayerWithHandheld(ServerPlayer scanner, ServerPlayer targetPlayer) {
		ServerLevel world = world(scanner);
		if (isJammed(targetPlayer)) {
			world.playSound(null, scanner.getX(), scanner.getY(), scanner.getZ(), SoundEvents.REDSTONE_TORCH_BURNOUT, SoundSource.PLAYERS, 0.5F, 0.8F);
			scanner.sendSystemMessage(Component.translatable("text.femboy_macine.scan.jammed", playerName(targetPlayer)));
			return;
		}

		// Handheld player scans reuse finishScan, so the result is recorded and
		// displayed like any other scan.
		ScanOutcome outcome = finishScan(targetPlayer);
		world.sendParticles(ParticleTypes.WITCH, targetPlayer.getX(), targetPlayer.getY() + 1.0D, targetPlayer.getZ(), 8, 0.3D, 0.4D, 0.3D, 0.02D);
		// A rare outcome raises the chime pitch from 1.0 to 1.3.
		world.playSound(null, targetPlayer.getX(), targetPlayer.getY(), targetPlayer.getZ(), SoundEvents.RESPAWN_ANCHOR_CHARGE, SoundSource.PLAYERS, 0.4F, outcome.rare() ? 1.3F : 1.0F);
		// applyDisplay is false only for the null-server and jammed outcomes, so the scanner gets
		// no result line in those cases.
		if (outcome.applyDisplay()) {
			scanner.sendSystemMessage(Component.translatable("text.femboy_macine.handheld.player_result", playerName(targetPlayer), percentText(outcome.percent(), world.getServer().getTickCount()), titleText(outcome.percent())));
		}
	}

	/**
	 * A mob's percent is derived again on each scan and never stored; only a temporary label shows
	 * it until the current tick plus mobLabelTicks.
	 */
	private static void scanMobWithHandheld(ServerPlayer scanner, LivingEntity targetEntity) {
		ServerLevel world = world(scanner);
		int percent = calculateEntityPercent(targetEntity);
		attachEntityLabel(world, targetEntity, percent, world.getServer().getTickCount() + FemboyConfig.get().mobLabelTicks);
		world.sendParticles(ParticleTypes.ENCHANT, targetEntity.getX(), targetEntity.getY() + targetEntity.getBbHeight() * 0.6D, targetEntity.getZ(), 12, 0.35D, 0.45D, 0.35D, 0.02D);
		world.playSound(null, targetEntity.getX(), targetEntity.getY(), targetEntity.getZ(), SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 0.45F, 1.2F);
		scanner.sendSystemMessage(Component.translatable("text.femboy_macine.handheld.mob_result", targetEntity.getDisplayName(), percentText(percent, world.getServer().getTickCount())));
	}

	/**
	 * True only when the player's server exists, the feature is on for the player's dimension, and
	 * the tick count has reached the stored cooldown tick.
	 */
	public static boolean canStartScan(ServerPlayer player) {
		@Nullable MinecraftServer server = server(player);
		return server != null && isEnabledInWorld(world(player)) && server.getTickCount() >= NEXT_SCAN_TICK.getOrDefault(player.getUUID(), 0);
	}

	/**
	 * Both the global switch and the per-dimension switch in persistent state must be on.
	 */
	public static boolean isEnabledInWorld(ServerLevel world) {
		FemboyPersistentState state = FemboyPersistentState.get(world.getServer());
		return state.isEnabled() && state.isWorldEnabled(world);
	}

	/**
	 * Records and announces one scan. The jam check comes first and still starts the cooldown. The
	 * result is then chosen and stored, the cooldown is set, displays and advancements are
	 * refreshed, and the chat result is sent. recordScan must run before syncPlayerDisplay because
	 * the display reads the stored last-scanned value.
	 */
	public static ScanOutcome finishScan(ServerPlayer player) {
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			// Without a server, nothing is recorded and the caller receives a zero outcome with
			// applyDisplay false.
			return new ScanOutcome(0, titleKey(0), null, false, false);
		}

		if (isJammed(player)) {
			NEXT_SCAN_TICK.put(player.getUUID(), server.getTickCount() + FemboyConfig.get().scanCooldownTicks);
			player.sendSystemMessage(Component.translatable("text.femboy_macine.scan.jammed", playerName(player)));
			// The jammed outcome carries the jam message key but is neither rare nor displayable,
			// and no scan is recorded.
			return new ScanOutcome(0, titleKey(0), "text.femboy_macine.scan.jammed", false, false);
		}

		FemboyPersistentState state = FemboyPersistentState.get(server);
		state.touchPlayerName(player.getUUID(), playerName(player));
		FemboyProfile profile = state.getProfile(player.getUUID());
		boolean consumePreset = false;
		// Priority: preset result -> admin forced result -> automatic formula
		// (which may roll a rare event).
		ScanOutcome outcome;
		// A preset wins over a forced value and is consumed by recordScan; with preset 30 and
		// forced 80, this scan gives 30 and later scans give 80.
		if (profile.presetPercent().isPresent()) {
			outcome = normalOutcome(profile.presetPercent().get());
			consumePreset = true;
		} else if (profile.forcedPercent().isPresent()) {
			outcome = normalOutcome(profile.forcedPercent().get());
		} else {
			outcome = automaticOutcome(player);
		}

		state.recordScan(player.getUUID(), playerName(player), outcome.percent(), consumePreset);
		NEXT_SCAN_TICK.put(player.getUUID(), server.getTickCount() + FemboyConfig.get().scanCooldownTicks);
		syncPlayerDisplay(player);
		// The profile is fetched again after recordScan so the advancement checks, such as
		// totalScans, see the scan just recorded.
		grantScanAdvancements(player, state.getProfile(player.getUUID()), outcome);

		player.sendSystemMessage(Component.translatable("text.femboy_macine.analysis.completed", percentText(outcome.percent(), server.getTickCount()), titleText(outcome.percent()),
			descriptionText(outcome.percent()).withStyle(ChatFormatting.GRAY)));

		// Only rare outcomes from automaticOutcome carry a special key at this point, because the
		// jammed path has already returned.
		if (outcome.specialMessageKey() != null) {
			player.sendSystemMessage(Component.translatable(outcome.specialMessageKey(), percentText(outcome.percent(), server.getTickCount())));
		}

		return outcome;
	}

	public static Component cancelText() {
		return Component.translatable("text.femboy_macine.scan.cancelled").withStyle(ChatFormatting.RED);
	}

	/**
	 * floorMod keeps the index non-negative; with 3 messages, step 7 picks index 1 and step -1
	 * picks index 2.
	 */
	public static Component scanningText(int animationStep) {
		List<String> configured = FemboyConfig.get().customScanMessages;
		if (!configured.isEmpty()) {
			return Component.literal(configured.get(Math.floorMod(animationStep, configured.size()))).withStyle(ChatFormatting.LIGHT_PURPLE);
		}

		return Component.translatable("text.femboy_macine.scan.scanning").withStyle(ChatFormatting.LIGHT_PURPLE);
	}

	/**
	 * Only the first configured ready message is ever used; later entries are ignored.
	 */
	public static Component readyText() {
		List<String> configured = FemboyConfig.get().customReadyMessages;
		if (!configured.isEmpty()) {
			return Component.literal(configured.getFirst()).withStyle(ChatFormatting.YELLOW);
		}

		return Component.translatable("text.femboy_macine.scan.ready").withStyle(ChatFormatting.YELLOW);
	}

	/**
	 * Configured templates are chosen by percent modulo the list size, so with 4 templates a
	 * percent of 101 picks index 1. Rare outcomes use customRareTemplates and fall back to their
	 * own message key.
	 */
	public static Component resultText(int percent, @Nullable String specialMessageKey, long tick) {
		if (specialMessageKey != null) {
			List<String> configured = FemboyConfig.get().customRareTemplates;
			if (!configured.isEmpty()) {
				return configuredTemplate(configured.get(Math.floorMod(percent, configured.size())), percent, tick);
			}

			return Component.translatable(specialMessageKey, percentText(percent, tick));
		}

		List<String> configured = FemboyConfig.get().customResultTemplates;
		if (!configured.isEmpty()) {
			return configuredTemplate(configured.get(Math.floorMod(percent, configured.size())), percent, tick);
		}

		return Component.translatable("text.femboy_macine.scan.result", percentText(percent, tick));
	}

	public static MutableComponent titleText(int percent) {
		return Component.translatable(titleKey(percent));
	}

	/**
	 * Maps the percent onto four signal strengths using the same quarter bands as titleKey; 101
	 * gives 15, and anything at or below 25, including negatives, gives 4.
	 */
	public static int redstonePower(int percent) {
		if (percent <= 25) {
			return 4;
		}

		if (percent <= 50) {
			return 8;
		}

		if (percent <= 75) {
			return 12;
		}

		return 15;
	}

	/**
	 * Clears everything when the feature is off in the player's dimension or the player has never
	 * been scanned. Otherwise the team prefix and the floating label are each handled by their own
	 * config switch. This runs every tick for scanned players, which also keeps the rainbow
	 * colours moving.
	 */
	public static void syncPlayerDisplay(ServerPlayer player) {
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			return;
		}

		if (!isEnabledInWorld(world(player))) {
			clearPlayerDisplay(player);
			return;
		}

		Optional<Integer> scanned = FemboyPersistentState.get(server).getLastScannedPercent(player.getUUID());
		if (scanned.isEmpty()) {
			clearPlayerDisplay(player);
			return;
		}

		int percent = scanned.get();
		long tick = server.getTickCount();
		if (FemboyConfig.get().enableTabPrefix) {
			// When the floating label is on, the vanilla name tag is hidden so the name is not
			// shown twice above the player.
			syncTeam(player, percent, tick, FemboyConfig.get().enableFloatingLabel);
		} else {
			clearTeam(player, server.getScoreboard());
		}

		if (FemboyConfig.get().enableFloatingLabel) {
			syncPlayerLabel(player, percent, tick);
		} else {
			removePlayerLabel(server, player.getUUID());
		}
	}

	/**
	 * Team membership is dropped only for prefixed teams (see clearTeam); the player's label stand
	 * is discarded if it can still be found.
	 */
	public static void clearPlayerDisplay(ServerPlayer player) {
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			return;
		}

		clearTeam(player, server.getScoreboard());
		removePlayerLabel(server, player.getUUID());
	}

	/**
	 * Builds /femboy: self, check and top are open to every source, while the rest require
	 * isAdmin. The percent arguments are limited to 0–100 by Brigadier, so only the rare anomaly
	 * event can produce 101.
	 */
	private static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(Commands.literal("femboy")
			.then(Commands.literal("self").executes(context -> showSelf(context.getSource())))
			.then(Commands.literal("check")
				.then(Commands.argument("player", EntityArgument.player())
					.executes(context -> showCheck(context.getSource(), EntityArgument.getPlayer(context, "player")))))
			.then(Commands.literal("top").executes(context -> showTop(context.getSource())))
			.then(Commands.literal("set").requires(FemboyManager::isAdmin)
				.then(Commands.argument("player", EntityArgument.player())
					.then(Commands.argument("percent", IntegerArgumentType.integer(0, 100))
						.executes(context -> setForcedValue(context.getSource(), EntityArgument.getPlayer(context, "player"), IntegerArgumentType.getInteger(context, "percent"))))))
			.then(Commands.literal("preset").requires(FemboyManager::isAdmin)
				.then(Commands.argument("player", EntityArgument.player())
					.then(Commands.argument("percent", IntegerArgumentType.integer(0, 100))
						.executes(context -> presetForcedValue(context.getSource(), EntityArgument.getPlayer(context, "player"), IntegerArgumentType.getInteger(context, "percent"))))))
			.then(Commands.literal("reset").requires(FemboyManager::isAdmin)
				.then(Commands.argument("player", EntityArgument.player())
					.executes(context -> resetPlayer(context.getSource(), EntityArgument.getPlayer(context, "player")))))
			.then(Commands.literal("random").requires(FemboyManager::isAdmin)
				.then(Commands.argument("player", EntityArgument.player())
					.executes(context -> randomizePlayer(context.getSource(), EntityArgument.getPlayer(context, "player")))))
			.then(Commands.literal("resetall").requires(FemboyManager::isAdmin)
				.executes(context -> resetAll(context.getSource())))
			.then(Commands.literal("toggle").requires(FemboyManager::isAdmin)
				.executes(context -> toggle(context.getSource())))
			.then(Commands.literal("worldtoggle").requires(FemboyManager::isAdmin)
				.executes(context -> toggleWorld(context.getSource())))
			.then(Commands.literal("reloadconfig").requires(FemboyManager::isAdmin)
				.executes(context -> reloadConfig(context.getSource()))));
	}

	/**
	 * Returns 0 for console or command-block sources, which have no player to show.
	 */
	private static int showSelf(CommandSourceStack source) {
		if (source.getPlayer() == null) {
			source.sendFailure(Component.translatable("text.femboy_macine.command.player_only"));
			return 0;
		}

		return showCheck(source, source.getPlayer());
	}

	/**
	 * Previews the last scanned value, otherwise the forced value, otherwise the live formula; a
	 * preset is not shown, and nothing is recorded.
	 */
	private static int showCheck(CommandSourceStack source, ServerPlayer player) {
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			return 0;
		}

		FemboyPersistentState state = FemboyPersistentState.get(server);
		FemboyProfile profile = state.getProfile(player.getUUID());
		int previewPercent = profile.lastScannedPercent().orElseGet(() -> profile.forcedPercent().orElseGet(() -> calculateAutomaticPercent(player)));
		source.sendSuccess(() -> Component.translatable("text.femboy_macine.command.check", playerName(player), percentText(previewPercent, server.getTickCount()), titleText(previewPercent), modeText(profile)), false);
		return 1;
	}

	/**
	 * Unscanned profiles are dropped before sorting, so the orElse(-1) fallback is never reached.
	 * The sort is by percent descending, with ties broken by name ignoring case.
	 */
	private static int showTop(CommandSourceStack source) {
		MinecraftServer server = source.getServer();
		List<Map.Entry<UUID, FemboyProfile>> ranked = new ArrayList<>(FemboyPersistentState.get(server).getProfiles().entrySet());
		ranked.removeIf(entry -> entry.getValue().lastScannedPercent().isEmpty());
		ranked.sort(Comparator.comparingInt((Map.Entry<UUID, FemboyProfile> entry) -> entry.getValue().lastScannedPercent().orElse(-1)).reversed()
			.thenComparing(entry -> entry.getValue().lastKnownName(), String.CASE_INSENSITIVE_ORDER));

		int limit = Math.min(FemboyConfig.get().leaderboardSize, ranked.size());
		if (limit == 0) {
			source.sendSuccess(() -> Component.translatable("text.femboy_macine.command.top.empty"), false);
			return 1;
		}

		source.sendSuccess(() -> Component.translatable("text.femboy_macine.command.top.header"), false);
		for (int index = 0; index < limit; index++) {
			Map.Entry<UUID, FemboyProfile> entry = ranked.get(index);
			FemboyProfile profile = entry.getValue();
			int percent = profile.lastScannedPercent().orElse(0);
			// A profile with a blank stored name is listed under the first 8 characters of its
			// UUID string.
			String name = profile.lastKnownName().isBlank() ? entry.getKey().toString().substring(0, 8) : profile.lastKnownName();
			// rank, name and percent are separate locals because the sendSuccess lambda can only
			// capture effectively final values.
			int rank = index + 1;
			source.sendSuccess(() -> Component.translatable("text.femboy_macine.command.top.line", rank, name, percentText(percent, server.getTickCount()), titleText(percent)), false);
		}

		return 1;
	}

	/**
	 * The forced value persists until reset and replaces the automatic formula on every later
	 * scan; the display is re-synced from state right away.
	 */
	private static int setForcedValue(CommandSourceStack source, ServerPlayer player, int percent) {
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			return 0;
		}

		FemboyPersistentState state = FemboyPersistentState.get(server);
		state.touchPlayerName(player.getUUID(), playerName(player));
		state.setForcedPercent(player.getUUID(), percent);
		syncPlayerDisplay(player);

		source.sendSuccess(() -> Component.translatable("text.femboy_macine.command.set", playerName(player), percentText(percent, server.getTickCount())), true);
		return 1;
	}

	/**
	 * No display sync happens here, because a preset has no effect until the next finishScan,
	 * which consumes it.
	 */
	private static int presetForcedValue(CommandSourceStack source, ServerPlayer player, int percent) {
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			return 0;
		}

		FemboyPersistentState state = FemboyPersistentState.get(server);
		state.touchPlayerName(player.getUUID(), playerName(player));
		state.setPresetPercent(player.getUUID(), percent);
		source.sendSuccess(() -> Component.translatable("text.femboy_macine.command.preset", playerName(player), percentText(percent, server.getTickCount())), true);
		return 1;
	}

	private static int resetPlayer(CommandSourceStack source, ServerPlayer player) {
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			return 0;
		}

		FemboyPersistentState.get(server).clearPlayer(player.getUUID());
		clearPlayerDisplay(player);
		source.sendSuccess(() -> Component.translatable("text.femboy_macine.command.reset", playerName(player)), true);
		return 1;
	}

	private static int randomizePlayer(CommandSourceStack source, ServerPlayer player) {
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			return 0;
		}

		// nextInt(101) gives 0 to 100 inclusive; the result is stored as a forced value, exactly
		// like /femboy set.
		int percent = player.getRandom().nextInt(101);
		FemboyPersistentState state = FemboyPersistentState.get(server);
		state.touchPlayerName(player.getUUID(), playerName(player));
		state.setForcedPercent(player.getUUID(), percent);
		syncPlayerDisplay(player);
		source.sendSuccess(() -> Component.translatable("text.femboy_macine.command.random", playerName(player), percentText(percent, server.getTickCount())), true);
		return 1;
	}

	/**
	 * Only online players have their displays cleared here; label stands of offline players are
	 * removed by removeOfflineLabels on the next tick.
	 */
	private static int resetAll(CommandSourceStack source) {
		MinecraftServer server = source.getServer();
		FemboyPersistentState.get(server).clearAll();
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			clearPlayerDisplay(player);
		}

		source.sendSuccess(() -> Component.translatable("text.femboy_macine.command.resetall"), true);
		return 1;
	}

	/**
	 * Flips the global switch and re-syncs every online player; syncPlayerDisplay still respects
	 * per-dimension switches when turning back on.
	 */
	private static int toggle(CommandSourceStack source) {
		MinecraftServer server = source.getServer();
		FemboyPersistentState state = FemboyPersistentState.get(server);
		boolean enabled = !state.isEnabled();
		state.setEnabled(enabled);

		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			if (enabled) {
				syncPlayerDisplay(player);
			} else {
				clearPlayerDisplay(player);
			}
		}

		source.sendSuccess(() -> Component.translatable(enabled ? "text.femboy_macine.command.toggle.on" : "text.femboy_macine.command.toggle.off"), true);
		return 1;
	}

	/**
	 * Acts on the command source's dimension. Turning it back on does not re-sync here; the next
	 * tickServer pass restores the labels.
	 */
	private static int toggleWorld(CommandSourceStack source) {
		ServerLevel world = source.getLevel();
		boolean enabled = FemboyPersistentState.get(source.getServer()).toggleWorld(world);
		if (!enabled) {
			for (ServerPlayer player : world.players()) {
				clearPlayerDisplay(player);
			}
		}
		source.sendSuccess(() -> Component.translatable(enabled ? "text.femboy_macine.command.worldtoggle.on" : "text.femboy_macine.command.worldtoggle.off", world.dimension().identifier().toString()), true);
		return 1;
	}

	/**
	 * Later FemboyConfig.get() calls see the reloaded values, and displays pick them up on the
	 * next tick.
	 */
	private static int reloadConfig(CommandSourceStack source) {
		FemboyConfig.reload();
		source.sendSuccess(() -> Component.translatable("text.femboy_macine.command.reloadconfig", FemboyConfig.path().toString()), true);
		return 1;
	}

	private static void tickServer(MinecraftServer server) {
		// Runs once per server start. It forgets the in-memory label references, and the scan
		// cooldowns, whose ticks count from an earlier server's start; any stands already in the
		// world are not removed here.
		if (server.getTickCount() == 1) {
			cleanupTaggedDisplays(server);
			NEXT_SCAN_TICK.clear();
		}

		// The per-tick pass below syncs each online player, then drops labels of players who left
		// and moves or expires mob labels.
		FemboyPersistentState state = FemboyPersistentState.get(server);
		boolean enabled = state.isEnabled();
		Set<UUID> onlinePlayers = new HashSet<>();

		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			onlinePlayers.add(player.getUUID());
			// Style charge keeps changing even while the feature is disabled, because this call
			// comes before the enabled check.
			updateStyleCharge(server, player);

			if (FemboyGear.isFemboySocks(player.getItemBySlot(EquipmentSlot.FEET).getItem()) && server.getTickCount() % 40 == 0) {
				// A 120-tick regeneration is reapplied every 40 ticks, so it does not run out
				// while the socks are worn; the flags make it ambient with no particles but with
				// an icon.
				player.addEffect(new MobEffectInstance(MobEffects.REGENERATION, 120, 0, true, false, true));
			}

			// When globally disabled, every player is treated as unscanned, so their displays are
			// cleared each tick.
			Optional<Integer> percent = enabled ? state.getLastScannedPercent(player.getUUID()) : Optional.empty();
			if (percent.isEmpty()) {
				clearPlayerDisplay(player);
				continue;
			}

			syncPlayerDisplay(player);
			// Players at 100 or above get end-rod particles every 10 ticks and a soft chime every
			// 40 ticks, if enabled.
			if (percent.get() >= 100 && FemboyConfig.get().enableRainbowParticles && server.getTickCount() % 10 == 0) {
				ServerLevel world = world(player);
				world.sendParticles(ParticleTypes.END_ROD, player.getX(), player.getY() + 0.75D, player.getZ(), 4, 0.25D, 0.45D, 0.25D, 0.01D);
				if (server.getTickCount() % 40 == 0) {
					world.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.AMETHYST_BLOCK_RESONATE, SoundSource.PLAYERS, 0.15F, 1.4F);
				}
			}
		}

		removeOfflineLabels(server, onlinePlayers);
		tickEntityLabels(server);
	}

	/**
	 * Charge rises by one every 40 ticks while either hand holds a pink or light-blue item, and
	 * falls by one every 80 ticks otherwise. From the 24 cap, it takes 1920 ticks to drain to
	 * zero. The method stops when setStyleCharge returns false.
	 */
	private static void updateStyleCharge(MinecraftServer server, ServerPlayer player) {
		FemboyPersistentState state = FemboyPersistentState.get(server);
		FemboyProfile profile = state.getProfile(player.getUUID());
		int currentCharge = profile.styleCharge();
		// Holding stylish items slowly builds charge instead of instantly changing percentage.
		boolean holdingStyledItem = isStyleChargeItem(player.getMainHandItem()) || isStyleChargeItem(player.getOffhandItem());
		int newCharge = currentCharge;
		if (holdingStyledItem && server.getTickCount() % 40 == 0) {
			newCharge = Math.min(STYLE_CHARGE_MAX, currentCharge + 1);
		} else if (!holdingStyledItem && currentCharge > 0 && server.getTickCount() % 80 == 0) {
			newCharge = Math.max(0, currentCharge - 1);
		}

		if (!state.setStyleCharge(player.getUUID(), newCharge)) {
			return;
		}

		// These checks read the profile fetched before setStyleCharge; only players with neither
		// override and with a past scan get their stored value rewritten.
		if (profile.forcedPercent().isEmpty() && profile.presetPercent().isEmpty() && profile.lastScannedPercent().isPresent()) {
			// Automatic players get their stored scan percent refreshed from the
			// live formula whenever their style charge changes.
			int livePercent = calculateAutomaticPercent(player);
			state.setLivePercent(player.getUUID(), playerName(player), livePercent);
			syncPlayerDisplay(player);
		}
	}

	private static void cleanupTaggedDisplays(MinecraftServer server) {
		PLAYER_LABELS.clear();
		ENTITY_LABELS.clear();
	}

	/**
	 * Iterates over a copy of the keys because removePlayerLabel removes entries from
	 * PLAYER_LABELS during the loop.
	 */
	private static void removeOfflineLabels(MinecraftServer server, Set<UUID> onlinePlayers) {
		for (UUID playerUuid : Set.copyOf(PLAYER_LABELS.keySet())) {
			if (!onlinePlayers.contains(playerUuid)) {
				removePlayerLabel(server, playerUuid);
			}
		}
	}

	/**
	 * Each tracked label is removed when its dimension is gone, when it has expired, or when
	 * either the target or the stand can no longer be found. Otherwise it is moved to 0.15 blocks
	 * above the target's bounding box. The key set is copied because removal changes the map.
	 */
	private static void tickEntityLabels(MinecraftServer server) {
		long tick = server.getTickCount();
		for (UUID entityUuid : Set.copyOf(ENTITY_LABELS.keySet())) {
			EntityLabelRef ref = ENTITY_LABELS.get(entityUuid);
			if (ref == null) {
				continue;
			}

			ServerLevel world = server.getLevel(ref.worldKey());
			// The check is strictly greater than, so a label is still shown on its expiry tick and
			// removed on the tick after.
			if (world == null || tick > ref.expiresAt()) {
				removeEntityLabel(server, entityUuid);
				continue;
			}

			Entity target = world.getEntityInAnyDimension(entityUuid);
			Entity labelEntity = world.getEntityInAnyDimension(ref.labelUuid());
			if (!(target instanceof LivingEntity livingEntity) || !(labelEntity instanceof ArmorStand label)) {
				removeEntityLabel(server, entityUuid);
				continue;
			}

			label.setPos(livingEntity.getX(), livingEntity.getY() + livingEntity.getBbHeight() + 0.15D, livingEntity.getZ());
		}
	}

	/**
	 * Gives each player a dedicated team named from their UUID, whose prefix shows the coloured
	 * percent. The settings are rewritten every call so rainbow colours and config changes take
	 * effect.
	 */
	private static void syncTeam(ServerPlayer player, int percent, long tick, boolean hideVanillaNameTag) {
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			return;
		}

		ServerScoreboard scoreboard = server.getScoreboard();
		PlayerTeam team = scoreboard.getPlayerTeam(teamName(player));
		if (team == null) {
			team = scoreboard.addPlayerTeam(teamName(player));
		}

		// A white team colour keeps the player's name itself untinted next to the coloured prefix.
		team.setColor(Optional.of(TeamColor.WHITE));
		team.setPlayerPrefix(prefixText(percent, tick));
		team.setPlayerSuffix(Component.empty());
		team.setNameTagVisibility(hideVanillaNameTag ? Team.Visibility.NEVER : Team.Visibility.ALWAYS);

		String scoreboardName = playerName(player);
		PlayerTeam current = scoreboard.getPlayersTeam(scoreboardName);
		// The identity check skips the remove-and-add when the player is already in the right
		// team, which is the usual case on every tick after the first.
		if (current != team) {
			if (current != null) {
				scoreboard.removePlayerFromTeam(scoreboardName, current);
				// Only an emptied team with the prefix is deleted, so teams made elsewhere survive
				// when a player is moved out of them.
				if (current.getPlayers().isEmpty() && current.getName().startsWith(TEAM_PREFIX)) {
					scoreboard.removePlayerTeam(current);
				}
			}

			scoreboard.addPlayerToTeam(scoreboardName, team);
		}
	}

	/**
	 * The player leaves its team only when the team's name starts with TEAM_PREFIX, so teams made
	 * elsewhere keep their players. The team is deleted once empty.
	 */
	private static void clearTeam(ServerPlayer player, ServerScoreboard scoreboard) {
		String scoreHolderName = playerName(player);
		PlayerTeam current = scoreboard.getPlayersTeam(scoreHolderName);
		if (current != null && current.getName().startsWith(TEAM_PREFIX)) {
			scoreboard.removePlayerFromTeam(scoreHolderName, current);
			if (current.getPlayers().isEmpty()) {
				scoreboard.removePlayerTeam(current);
			}
		}
	}

	private static Component decorateChatMessage(@Nullable ServerPlayer sender, Component message) {
		// Chat messages are passed through unchanged.
		return message;
	}

	/**
	 * Forced is checked before preset here, so a profile with both reports forced, while
	 * finishScan would apply the preset first.
	 */
	private static MutableComponent modeText(FemboyProfile profile) {
		if (profile.forcedPercent().isPresent()) {
			return Component.translatable("text.femboy_macine.mode.forced");
		}

		if (profile.presetPercent().isPresent()) {
			return Component.translatable("text.femboy_macine.mode.preset");
		}

		if (profile.lastScannedPercent().isPresent()) {
			return Component.translatable("text.femboy_macine.mode.scanned");
		}

		return Component.translatable("text.femboy_macine.mode.preview");
	}

	/**
	 * The name is rebuilt on every call so that a rainbow label at 100 or above changes colour
	 * tick by tick.
	 */
	private static void syncPlayerLabel(ServerPlayer player, int percent, long tick) {
		ArmorStand label = getOrCreatePlayerLabel(player);
		label.setCustomName(floatingLabelText(percent, tick));
		label.setCustomNameVisible(true);
		label.setPos(player.getX(), playerLabelY(player), player.getZ());
	}

	/**
	 * Reuses the tracked stand if it is in the player's current dimension. Otherwise it discards
	 * it and creates a new one, since setPos cannot move a stand across dimensions. Throws if the
	 * player has no server.
	 */
	private static ArmorStand getOrCreatePlayerLabel(ServerPlayer player) {
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			throw new IllegalStateException("Player label requested without server");
		}

		ArmorStand existing = getExistingPlayerLabel(server, player.getUUID());
		if (existing != null) {
			if (existing.level() == world(player)) {
				return existing;
			}

			existing.discard();
			PLAYER_LABELS.remove(player.getUUID());
		}

		ServerLevel world = world(player);
		ArmorStand label = new ArmorStand(world, player.getX(), playerLabelY(player), player.getZ());
		label.setNoGravity(true);
		label.setInvulnerable(true);
		label.setSilent(true);
		label.setInvisible(true);
		((ArmorStandEntityAccessor) label).femboyMacine$setMarker(true);
		label.setCustomNameVisible(true);
		label.addTag(PLAYER_LABEL_TAG);
		world.addFreshEntity(label);
		// The stand's UUID and dimension are recorded so later ticks can find it with
		// getExistingPlayerLabel.
		PLAYER_LABELS.put(player.getUUID(), new PlayerLabelRef(label.getUUID(), world.dimension()));
		return label;
	}

	private static double playerLabelY(ServerPlayer player) {
		// While sneaking, the offset drops from 0.12 to 0.02, on top of the sneaking bounding box
		// height.
		double offset = player.isShiftKeyDown() ? 0.02D : 0.12D;
		return player.getY() + player.getBbHeight() + offset;
	}

	@Nullable
	private static ArmorStand getExistingPlayerLabel(MinecraftServer server, UUID playerUuid) {
		PlayerLabelRef ref = PLAYER_LABELS.get(playerUuid);
		if (ref == null) {
			return null;
		}

		ServerLevel world = server.getLevel(ref.worldKey());
		if (world == null) {
			PLAYER_LABELS.remove(playerUuid);
			return null;
		}

		Entity entity = world.getEntityInAnyDimension(ref.entityUuid());
		if (entity instanceof ArmorStand display) {
			return display;
		}

		PLAYER_LABELS.remove(playerUuid);
		return null;
	}

	private static void removePlayerLabel(MinecraftServer server, UUID playerUuid) {
		// The entry is removed first, so the map forgets the label even when the stand itself can
		// no longer be found to discard.
		PlayerLabelRef ref = PLAYER_LABELS.remove(playerUuid);
		if (ref == null) {
			return;
		}

		ServerLevel world = server.getLevel(ref.worldKey());
		if (world == null) {
			return;
		}

		Entity entity = world.getEntityInAnyDimension(ref.entityUuid());
		if (entity instanceof ArmorStand display) {
			display.discard();
		}
	}

	/**
	 * Any earlier label for the same mob is removed first, so a rescan restarts the expiry. The
	 * label's text is set only here, so its colours stay fixed for its whole life.
	 */
	private static void attachEntityLabel(ServerLevel world, LivingEntity entity, int percent, long expiresAt) {
		removeEntityLabel(world.getServer(), entity.getUUID());
		ArmorStand label = new ArmorStand(world, entity.getX(), entity.getY() + entity.getBbHeight() + 0.15D, entity.getZ());
		label.setNoGravity(true);
		label.setInvulnerable(true);
		label.setSilent(true);
		label.setInvisible(true);
		((ArmorStandEntityAccessor) label).femboyMacine$setMarker(true);
		label.setCustomNameVisible(true);
		label.setCustomName(entityLabelText(percent, world.getServer().getTickCount()));
		label.addTag(ENTITY_LABEL_TAG);
		world.addFreshEntity(label);
		ENTITY_LABELS.put(entity.getUUID(), new EntityLabelRef(label.getUUID(), world.dimension(), expiresAt));
	}

	private static void removeEntityLabel(MinecraftServer server, UUID targetUuid) {
		EntityLabelRef ref = ENTITY_LABELS.remove(targetUuid);
		if (ref == null) {
			return;
		}

		ServerLevel world = server.getLevel(ref.worldKey());
		if (world == null) {
			return;
		}

		Entity labelEntity = world.getEntityInAnyDimension(ref.labelUuid());
		if (labelEntity instanceof ArmorStand armorStandEntity) {
			armorStandEntity.discard();
		}
	}

	private static AABB worldSearchBox(ServerLevel world) {
		// Half the world border size is used, capped at 29999984; with a border size of 60000000,
		// the box spans ±29999984 horizontally over the dimension's full height.
		double border = Math.min(world.getWorldBorder().getSize() / 2.0D, 29999984.0D);
		return new AABB(-border, world.getMinY(), -border, border, world.getMaxY(), border);
	}

	/**
	 * With a chance of 0.05, about one automatic scan in twenty rolls a rare event, and each of
	 * the three events is equally likely. Overload gives 100 because the formula is clamped to
	 * 100. Anomaly is fixed at 101. Legendary gives 100 to 105: an automatic 97 becomes 102.
	 */
	private static ScanOutcome automaticOutcome(ServerPlayer player) {
		int automaticPercent = calculateAutomaticPercent(player);
		FemboyConfig config = FemboyConfig.get();
		if (config.enableRareEvents && player.getRandom().nextDouble() < config.rareEventChance) {
			// Rare events are gated by the config toggle and chance.
			int event = player.getRandom().nextInt(3);
			return switch (event) {
				case 0 -> new ScanOutcome(Math.max(100, automaticPercent), titleKey(100), "text.femboy_macine.rare.overload", true, true);
				case 1 -> new ScanOutcome(101, titleKey(100), "text.femboy_macine.rare.anomaly", true, true);
				default -> new ScanOutcome(Math.max(100, automaticPercent + 5), titleKey(100), "text.femboy_macine.rare.legendary", true, true);
			};
		}

		return normalOutcome(automaticPercent);
	}

	/**
	 * Used for preset, forced and non-rare automatic results: no special message, not rare, and
	 * always shown.
	 */
	private static ScanOutcome normalOutcome(int percent) {
		return new ScanOutcome(percent, titleKey(percent), null, false, true);
	}

	/**
	 * Uses fifth-width bands ending at 80 and splits off values just below 100; for example, 81
	 * maps to almost, and both 100 and 101 map to full.
	 */
	private static String descriptionKey(int percent) {
		if (percent <= 20) {
			return "text.femboy_macine.desc.none";
		}

		if (percent <= 40) {
			return "text.femboy_macine.desc.low";
		}

		if (percent <= 60) {
			return "text.femboy_macine.desc.mid";
		}

		if (percent <= 80) {
			return "text.femboy_macine.desc.high";
		}

		if (percent < 100) {
			return "text.femboy_macine.desc.almost";
		}

		return "text.femboy_macine.desc.full";
	}

	private static MutableComponent descriptionText(int percent) {
		return Component.translatable(descriptionKey(percent));
	}

	/**
	 * Uses quarter bands like redstonePower and colorFor; 99 maps to almost, and anything at 100
	 * or above, including rare values, maps to full.
	 */
	private static String titleKey(int percent) {
		if (percent <= 25) {
			return "text.femboy_macine.title.low";
		}

		if (percent <= 50) {
			return "text.femboy_macine.title.mid";
		}

		if (percent <= 75) {
			return "text.femboy_macine.title.high";
		}

		if (percent < 100) {
			return "text.femboy_macine.title.almost";
		}

		return "text.femboy_macine.title.full";
	}

	/**
	 * Placeholders become plain strings: %percent% at 42 becomes "%42", and the title and
	 * description are flattened with getString. The whole line then gets a single colour by band,
	 * or rainbow colouring at 100 or above.
	 */
	private static MutableComponent configuredTemplate(String template, int percent, long tick) {
		String resolved = template
			.replace("%percent%", "%" + percent)
			.replace("%title%", titleText(percent).getString())
			.replace("%description%", descriptionText(percent).getString());

		return percent >= 100 ? rainbowText(resolved, tick) : coloredLiteral(resolved, colorFor(percent));
	}

	/**
	 * root and first_scan are awarded on every scan; repeats cost nothing because grantAdvancement
	 * only awards criteria that are still remaining.
	 */
	private static void grantScanAdvancements(ServerPlayer player, FemboyProfile profile, ScanOutcome outcome) {
		grantAdvancement(player, "root");
		grantAdvancement(player, "first_scan");
		if (profile.totalScans() >= 5) {
			grantAdvancement(player, "serial_scanner");
		}

		if (outcome.percent() >= 100) {
			grantAdvancement(player, "full_diagnosis");
		}

		if (outcome.rare()) {
			grantAdvancement(player, "anomaly");
		}
	}

	/**
	 * Silently skips advancements that are not loaded on the server, and completes an advancement
	 * by awarding each of its remaining criteria.
	 */
	private static void grantAdvancement(ServerPlayer player, String path) {
		Identifier identifier = Femboy_macine.id(path);
		@Nullable MinecraftServer server = server(player);
		if (server == null) {
			return;
		}

		AdvancementHolder advancement = server.getAdvancements().get(identifier);
		if (advancement == null) {
			return;
		}

		AdvancementProgress progress = player.getAdvancements().getOrStartProgress(advancement);
		for (String criterion : progress.getRemainingCriteria()) {
			player.getAdvancements().award(advancement, criterion);
		}
	}

	private static String teamName(ServerPlayer player) {
		String compact = player.getUUID().toString().replace("-", "");
		// Uses the first 10 hex digits of the dash-free UUID, so 123e4567-e89b-… becomes
		// femboy_123e4567e8.
		return TEAM_PREFIX + compact.substring(0, 10);
	}

	/**
	 * Adds the terms and then clamps to 0–100. Example: a hash remainder of 30 gives 54. The name
	 * "pinkstar" adds 4 for its two vowels plus 24 from nameBonus, reaching 82. A style charge of
	 * 5 gives 87. Empty hands add 3, then 1 for the off hand, then 3 more, giving 94.
	 */
	private static int calculateAutomaticPercent(ServerPlayer player) {
		@Nullable MinecraftServer server = server(player);
		String name = playerName(player).toLowerCase(Locale.ROOT);
		// The UUID hash modulo 48 gives a per-player base, which the next line shifts up by 24.
		int percent = Math.abs(player.getUUID().hashCode()) % 48;
		percent += 24;
		// Vowels count 2 each, up to 12, so six or more vowels give the maximum.
		percent += Math.min(12, countVowels(name) * 2);
		percent += nameBonus(name);
		if (server != null) {
			percent += FemboyPersistentState.get(server).getStyleCharge(player.getUUID());
		}

		percent += handStyleBonus(player.getMainHandItem());
		// The off-hand bonus is halved with integer division, so 3 becomes 1 and -8 becomes -4.
		percent += handStyleBonus(player.getOffhandItem()) / 2;
		percent += armorStyleBonus(player);
		percent += effectBonus(player);
		percent += companionBonus(player);

		if (player.isShiftKeyDown()) {
			percent += 4;
		}

		if (player.isFallFlying()) {
			percent += 8;
		}

		if (player.isScoping()) {
			percent += 6;
		}

		// This stacks with the 3 from handStyleBonus, so an empty main hand adds 6 in total.
		if (player.getMainHandItem().isEmpty()) {
			percent += 3;
		}

		return Mth.clamp(percent, 0, 100);
	}

	/**
	 * The result is stable per entity because it depends only on the UUID and the type's registry
	 * path. Type names are matched by substring, so wither_skeleton also gets the -10, and the
	 * adjusted value stays within 0 and 100.
	 */
	private static int calculateEntityPercent(Entity entity) {
		String path = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath();
		int percent = Math.abs(entity.getUUID().hashCode() ^ path.hashCode()) % 101;
		if (path.contains("cat") || path.contains("allay") || path.contains("fox")) {
			percent = Math.min(100, percent + 12);
		}

		if (path.contains("warden") || path.contains("ravager") || path.contains("wither")) {
			percent = Math.max(0, percent - 10);
		}

		return percent;
	}

	/**
	 * Only the two hands are checked for the jammer item, and only when the config option is on.
	 */
	private static boolean isJammed(ServerPlayer player) {
		if (!FemboyConfig.get().enableInventoryJammer) {
			return false;
		}

		return player.getMainHandItem().getItem() == Femboy_macine.SCAN_JAMMER_ITEM || player.getOffhandItem().getItem() == Femboy_macine.SCAN_JAMMER_ITEM;
	}

	/**
	 * Matches by substring of the registry path, so items such as pink_wool or light_blue_dye
	 * count.
	 */
	private static boolean isStyleChargeItem(ItemStack stack) {
		if (stack.isEmpty()) {
			return false;
		}

		String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
		return path.contains("pink") || path.contains("light_blue");
	}

	/**
	 * The checks run in order and the first match decides; an empty hand counts as +3.
	 */
	private static int handStyleBonus(ItemStack stack) {
		if (stack.isEmpty()) {
			return 3;
		}

		Item item = stack.getItem();
		if (FemboyGear.isPinkNetherite(item)) {
			return 14;
		}

		if (FemboyGear.isLightBlueNetherite(item)) {
			return 12;
		}

		if (isAnyOf(item, Items.DYE.pick(DyeColor.PINK), Items.DYE.pick(DyeColor.MAGENTA), Items.DYE.pick(DyeColor.LIGHT_BLUE), Items.WOOL.pick(DyeColor.PINK),
				Items.PINK_PETALS, Items.CHERRY_SAPLING, Items.PEONY, Items.ALLIUM)) {
			return 10;
		}

		if (isAnyOf(item, Items.AMETHYST_SHARD, Items.END_ROD, Items.SPYGLASS, Items.TOTEM_OF_UNDYING, Items.GLOW_INK_SAC)) {
			return 6;
		}

		if (isAnyOf(item, Items.NETHERITE_SWORD, Items.NETHERITE_AXE, Items.CROSSBOW, Items.MACE, Items.TRIDENT)) {
			return -8;
		}

		if (isAnyOf(item, Items.IRON_SWORD, Items.DIAMOND_SWORD, Items.SHIELD, Items.BOW)) {
			return -4;
		}

		return 0;
	}

	/**
	 * Each of the four armour slots is checked on its own and the bonuses add up, so the socks
	 * give +18 wherever they are worn, and an elytra in the chest slot adds +6.
	 */
	private static int armorStyleBonus(ServerPlayer player) {
		int bonus = 0;
		for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
			ItemStack armor = player.getItemBySlot(slot);
			Item item = armor.getItem();
			if (FemboyGear.isPinkNetherite(item)) {
				bonus += 8;
			}

			if (FemboyGear.isLightBlueNetherite(item)) {
				bonus += 7;
			}

			if (FemboyGear.isFemboySocks(item)) {
				bonus += 18;
			}

			if (isAnyOf(item, Items.LEATHER_HELMET, Items.LEATHER_CHESTPLATE, Items.LEATHER_LEGGINGS, Items.LEATHER_BOOTS)) {
				bonus += 3;
			}

			if (item == Items.ELYTRA) {
				bonus += 6;
			}

			if (isAnyOf(item, Items.NETHERITE_HELMET, Items.NETHERITE_CHESTPLATE, Items.NETHERITE_LEGGINGS, Items.NETHERITE_BOOTS)) {
				bonus -= 3;
			}

			if (isAnyOf(item, Items.CHAINMAIL_HELMET, Items.CHAINMAIL_CHESTPLATE, Items.CHAINMAIL_LEGGINGS, Items.CHAINMAIL_BOOTS)) {
				bonus += 1;
			}
		}

		return bonus;
	}

	/**
	 * Each active effect adds or subtracts a fixed amount; for example, speed plus strength gives
	 * 4 - 4 = 0, and being on fire subtracts 6 more.
	 */
	private static int effectBonus(ServerPlayer player) {
		int bonus = 0;
		if (player.hasEffect(MobEffects.SPEED)) {
			bonus += 4;
		}

		if (player.hasEffect(MobEffects.JUMP_BOOST)) {
			bonus += 4;
		}

		if (player.hasEffect(MobEffects.REGENERATION)) {
			bonus += 5;
		}

		if (player.hasEffect(MobEffects.INVISIBILITY)) {
			bonus += 3;
		}

		if (player.hasEffect(MobEffects.STRENGTH)) {
			bonus -= 4;
		}

		if (player.isOnFire()) {
			bonus -= 6;
		}

		return bonus;
	}

	/**
	 * Always contributes zero to the formula.
	 */
	private static int companionBonus(ServerPlayer player) {
		return 0;
	}

	/**
	 * Compares by reference, since each registered item has a single instance.
	 */
	private static boolean isAnyOf(Item item, Item... options) {
		for (Item option : options) {
			if (item == option) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Counts y as a vowel; callers pass a lowercased name, because only lowercase letters are
	 * matched.
	 */
	private static int countVowels(String name) {
		int total = 0;
		for (int i = 0; i < name.length(); i++) {
			char current = name.charAt(i);
			if (current == 'a' || current == 'e' || current == 'i' || current == 'o' || current == 'u' || current == 'y') {
				total++;
			}
		}

		return total;
	}

	/**
	 * Each keyword group counts at most once; for example, "darkangel" gets +8 - 12 = -4.
	 */
	private static int nameBonus(String name) {
		int bonus = 0;
		if (name.contains("pink") || name.contains("rose") || name.contains("luna")) {
			bonus += 16;
		}

		if (name.contains("star") || name.contains("cat") || name.contains("angel")) {
			bonus += 8;
		}

		if (name.contains("dark") || name.contains("void") || name.contains("doom")) {
			bonus -= 12;
		}

		return bonus;
	}

	/**
	 * The percent is written with a leading % sign; at 100 or above each character gets its own
	 * rainbow colour, and below that the whole text gets one band colour.
	 */
	public static MutableComponent percentText(int percent, long tick) {
		if (percent >= 100) {
			return rainbowText("%" + percent, tick);
		}

		return coloredLiteral("%" + percent, colorFor(percent));
	}

	private static MutableComponent floatingLabelText(int percent, long tick) {
		if (percent >= 100) {
			// At 100 or above the label is a fixed English literal with rainbow colours, not the
			// translatable label.
			return rainbowText("%" + percent + " Femboy", tick);
		}

		return Component.translatable("text.femboy_macine.player_label", percentText(percent, tick));
	}

	/**
	 * The literal part takes no style of its own, so it shows in the default colour after the
	 * coloured percent.
	 */
	private static MutableComponent chatBadgeText(int percent, long tick) {
		// Build the badge directly on an empty root so the percentText style does
		// not leak into the appended literal and color the whole badge string.
		MutableComponent root = Component.empty();
		root.append(percentText(percent, tick));
		root.append(Component.literal(" [" + FemboyConfig.get().chatBadgeLabel + "] "));
		return root;
	}

	private static MutableComponent prefixText(int percent, long tick) {
		return Component.translatable("text.femboy_macine.percent_brackets", percentText(percent, tick));
	}

	private static MutableComponent entityLabelText(int percent, long tick) {
		// Same approach to keep the percentage colored while appending literals.
		MutableComponent root = Component.empty();
		root.append(percentText(percent, tick));
		root.append(Component.literal(" [" + FemboyConfig.get().chatBadgeLabel + "]"));
		return root;
	}

	private static MutableComponent rainbowText(String text, long tick) {
		MutableComponent root = Component.empty();
		for (int i = 0; i < text.length(); i++) {
			// Hue moves 4 degrees per tick and 18 degrees per character, so the cycle repeats
			// every 90 ticks; at tick 10, character 2 gets (40 + 36) / 360 ≈ 0.211.
			float hue = ((tick * 4L) + (i * 18L)) % 360L / 360.0F;
			// The mask drops the alpha byte that HSBtoRGB sets, leaving plain 24-bit RGB.
			int rgb = Color.HSBtoRGB(hue, 0.9F, 1.0F) & 0xFFFFFF;
			root.append(coloredLiteral(String.valueOf(text.charAt(i)), rgb));
		}

		return root;
	}

	private static MutableComponent coloredLiteral(String content, int rgb) {
		return Component.literal(content).setStyle(Style.EMPTY.withColor(TextColor.fromRgb(rgb)));
	}

	/**
	 * Values above 75, including 100 and 101, get the same pink here, but percentText uses rainbow
	 * colouring at 100 or above instead.
	 */
	private static int colorFor(int percent) {
		if (percent <= 25) {
			return 0xFF5A5F;
		}

		if (percent <= 50) {
			return 0xFFD84D;
		}

		if (percent <= 75) {
			return 0xFFB7D5;
		}

		return 0xFF5FBF;
	}

	private static boolean isAdmin(CommandSourceStack source) {
		// Sources without a player, such as the console or command blocks, always pass; players
		// need admin command permission.
		return source.getPlayer() == null || source.permissions().hasPermission(Permissions.COMMANDS_ADMIN);
	}

	@Nullable
	private static MinecraftServer server(ServerPlayer player) {
		return world(player).getServer();
	}

	private static ServerLevel world(ServerPlayer player) {
		return player.level();
	}

	private static String playerName(ServerPlayer player) {
		return player.getScoreboardName();
	}

	public record ScanOutcome(int percent, String titleKey, @Nullable String specialMessageKey, boolean rare, boolean applyDisplay) {
		@Nullable
		public String specialMessageKey() {
			return specialMessageKey;
		}
	}

	/**
	 * Locates a player's label stand again: its entity UUID plus the dimension it was spawned in.
	 */
	private record PlayerLabelRef(UUID entityUuid, ResourceKey<Level> worldKey) {
	}

	/**
	 * Locates a mob label stand and holds the server tick after which tickEntityLabels removes it.
	 */
	private record EntityLabelRef(UUID labelUuid, ResourceKey<Level> worldKey, long expiresAt) {
	}
}
