// Stand-in for Minecraft's Commands: starts the literal and argument nodes of a command tree.
package net.minecraft.commands;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.ArgumentBuilder;

public final class Commands {
	private Commands() {
	}

	public static ArgumentBuilder<CommandSourceStack> literal(String name) {
		return new ArgumentBuilder<>(name, null);
	}

	public static ArgumentBuilder<CommandSourceStack> argument(String name, ArgumentType<?> type) {
		return new ArgumentBuilder<>(name, type);
	}
}
