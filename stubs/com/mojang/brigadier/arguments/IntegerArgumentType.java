// Stand-in for Brigadier's IntegerArgumentType: a whole number within bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class IntegerArgumentType {
	private IntegerArgumentType() {
	}

	public static ArgumentType<Integer> integer(int min, int max) {
		return word -> {
			int value;
			try {
				value = Integer.parseInt(word);
			} catch (NumberFormatException e) {
				throw new CommandSyntaxException("Expected integer, found " + word);
			}
			if (value < min || value > max) {
				throw new CommandSyntaxException("Integer must be from " + min + " to " + max + ", found " + value);
			}
			return value;
		};
	}

	public static int getInteger(CommandContext<?> context, String name) {
		// A name with no parsed value unboxes null and throws NullPointerException here; Brigadier
		// throws IllegalArgumentException.
		return (Integer) context.getArgument(name);
	}
}
