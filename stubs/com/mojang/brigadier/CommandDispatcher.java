// Stand-in for Brigadier's CommandDispatcher: a tree of literal and argument nodes that runs typed lines.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>("", null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	/**
	 * A node whose requirement fails for the source is unknown to it.
	 */
	public int execute(String input, S source) throws CommandSyntaxException {
		ArgumentBuilder<S> node = root;
		Map<String, Object> arguments = new HashMap<>();
		for (String word : input.trim().split("\\s+")) {
			ArgumentBuilder<S> next = null;
			for (ArgumentBuilder<S> child : node.children()) {
				if (child.canUse(source) && (child.type() != null || child.name().equals(word))) {
					if (child.type() != null) {
						arguments.put(child.name(), child.type().parse(word));
					}
					next = child;
					break;
				}
			}
			if (next == null) {
				throw new CommandSyntaxException("Unknown or incomplete command: " + input);
			}
			node = next;
		}
		if (node.command() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.command().run(new CommandContext<>(source, arguments));
	}
}
