// Stand-in for Minecraft's EntityArgument: an online player named in a command.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument {
	private EntityArgument() {
	}

	public static ArgumentType<String> player() {
		// Takes the word as a plain player name; Minecraft's argument also reads selectors such as
		// @p.
		return word -> word;
	}

	public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		ServerPlayer player = context.getSource().getServer().getPlayerList().getPlayerByName((String) context.getArgument(name));
		if (player == null) {
			throw new CommandSyntaxException("No player was found");
		}
		return player;
	}
}
