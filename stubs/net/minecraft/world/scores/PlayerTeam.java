// Stand-in for Minecraft's PlayerTeam: a scoreboard team with its members, prefix and name-tag rule.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.network.chat.Component;

public class PlayerTeam extends Team {
	private final String name;
	private final Set<String> players = new LinkedHashSet<>();
	private Component prefix = Component.empty();
	private Component suffix = Component.empty();
	private Visibility nameTagVisibility = Visibility.ALWAYS;

	public PlayerTeam(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Collection<String> getPlayers() {
		return players;
	}

	/**
	 * The stand-in prints names without colour, so the colour is not kept.
	 */
	public void setColor(Optional<TeamColor> color) {
	}

	public void setPlayerPrefix(Component prefix) {
		this.prefix = prefix;
	}

	public Component getPlayerPrefix() {
		return prefix;
	}

	public void setPlayerSuffix(Component suffix) {
		this.suffix = suffix;
	}

	public Component getPlayerSuffix() {
		return suffix;
	}

	public void setNameTagVisibility(Visibility visibility) {
		nameTagVisibility = visibility;
	}

	public Visibility getNameTagVisibility() {
		return nameTagVisibility;
	}
}
