// Stand-in for Minecraft's PlayerList: the players online and the operators.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Set<String> operators = new HashSet<>();

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	public ServerPlayer getPlayer(UUID uuid) {
		for (ServerPlayer player : players) {
			if (player.getUUID().equals(uuid)) {
				return player;
			}
		}
		return null;
	}

	public ServerPlayer getPlayerByName(String name) {
		for (ServerPlayer player : players) {
			if (player.getScoreboardName().equals(name)) {
				return player;
			}
		}
		return null;
	}

	/**
	 * The player connects at 0.5 64 0.5 in the given level.
	 */
	public ServerPlayer join(ServerLevel level, String name) {
		ServerPlayer player = new ServerPlayer(level, name);
		player.setPos(0.5D, 64.0D, 0.5D);
		level.addFreshEntity(player);
		players.add(player);
		return player;
	}

	public void leave(ServerPlayer player) {
		players.remove(player);
		player.discard();
	}

	/**
	 * Minecraft stores operators by profile with a permission level and saves them; this stub
	 * keeps bare names in memory only.
	 */
	public void op(String name) {
		operators.add(name);
	}

	public boolean isOp(String name) {
		return operators.contains(name);
	}
}
