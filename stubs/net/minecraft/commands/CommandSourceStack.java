// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the console), and where.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

public record CommandSourceStack(MinecraftServer getServer, ServerLevel getLevel, ServerPlayer getPlayer) {
	public static CommandSourceStack of(ServerPlayer player) {
		return new CommandSourceStack(player.level().getServer(), player.level(), player);
	}

	public String name() {
		return getPlayer == null ? "console" : getPlayer.getScoreboardName();
	}

	/**
	 * The console may do everything; a player only what an operator may.
	 */
	public PermissionSet permissions() {
		return permission -> getPlayer == null || getServer.getPlayerList().isOp(getPlayer.getScoreboardName());
	}

	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
		getServer.print("[" + name() + "] " + message.get().getString());
	}

	public void sendFailure(Component message) {
		getServer.print("[" + name() + "] " + message.getString());
	}
}
