// Stand-in for Minecraft's ServerScoreboard: the server's teams; a player is in one team at most.
package net.minecraft.server;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.scores.PlayerTeam;

public class ServerScoreboard {
	private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
	private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

	public PlayerTeam getPlayerTeam(String teamName) {
		return teams.get(teamName);
	}

	public Collection<PlayerTeam> getPlayerTeams() {
		return teams.values();
	}

	public PlayerTeam addPlayerTeam(String teamName) {
		if (teams.containsKey(teamName)) {
			throw new IllegalArgumentException("A team named " + teamName + " already exists");
		}
		PlayerTeam team = new PlayerTeam(teamName);
		teams.put(teamName, team);
		return team;
	}

	public PlayerTeam getPlayersTeam(String playerName) {
		return teamsByPlayer.get(playerName);
	}

	/**
	 * Minecraft returns a boolean here and sends the team change to clients; this stub returns
	 * nothing and sends nothing.
	 */
	public void addPlayerToTeam(String playerName, PlayerTeam team) {
		PlayerTeam current = getPlayersTeam(playerName);
		if (current != null) {
			removePlayerFromTeam(playerName, current);
		}
		team.getPlayers().add(playerName);
		teamsByPlayer.put(playerName, team);
	}

	public void removePlayerFromTeam(String playerName, PlayerTeam team) {
		if (getPlayersTeam(playerName) != team) {
			throw new IllegalStateException(playerName + " is not in team " + team.getName());
		}
		team.getPlayers().remove(playerName);
		teamsByPlayer.remove(playerName);
	}

	public void removePlayerTeam(PlayerTeam team) {
		team.getPlayers().forEach(teamsByPlayer::remove);
		teams.remove(team.getName());
	}
}
