// Stand-in for Minecraft's ServerPlayer: a connected player, with an offline-mode UUID made from the name.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemCooldowns;

public class ServerPlayer extends Player {
	private final String name;
	private final ItemCooldowns cooldowns = new ItemCooldowns();
	private final PlayerAdvancements advancements = new PlayerAdvancements(this);
	private final Random random = new Random();

	public ServerPlayer(ServerLevel level, String name) {
		super(level);
		this.name = name;
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getScoreboardName() {
		return name;
	}

	public void sendSystemMessage(Component message) {
		// Printed to the server here instead of being sent to the player's client as in Minecraft.
		level().getServer().print("[to " + name + "] " + message.getString());
	}

	/**
	 * Minecraft returns a RandomSource here, not java.util.Random.
	 */
	public Random getRandom() {
		return random;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	public PlayerAdvancements getAdvancements() {
		return advancements;
	}

	// The stand-in has no spectators, flying or spyglasses.

	public boolean isSpectator() {
		return false;
	}

	public boolean isFallFlying() {
		return false;
	}

	public boolean isScoping() {
		return false;
	}

	@Override
	public void tick() {
		super.tick();
		cooldowns.tick();
	}
}
