// Stand-in for Minecraft's PlayerAdvancements: one player's progress; a completed advancement is announced once.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
	private final ServerPlayer player;
	private final Map<AdvancementHolder, AdvancementProgress> progress = new HashMap<>();

	public PlayerAdvancements(ServerPlayer player) {
		this.player = player;
	}

	public AdvancementProgress getOrStartProgress(AdvancementHolder advancement) {
		return progress.computeIfAbsent(advancement, holder -> new AdvancementProgress(holder.criteria()));
	}

	/**
	 * Minecraft's award returns whether the criterion was newly granted; this stub returns
	 * nothing.
	 */
	public void award(AdvancementHolder advancement, String criterion) {
		if (getOrStartProgress(advancement).grant(criterion)) {
			// Minecraft sends this to chat only when the advancement's display asks for it; this
			// stub prints it to the server whenever grant returns true.
			player.level().getServer().print(player.getScoreboardName() + " has made the advancement [" + advancement.title().getString() + "]");
		}
	}
}
