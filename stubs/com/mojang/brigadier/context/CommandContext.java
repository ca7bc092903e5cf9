// Stand-in for Brigadier's CommandContext: the source and the parsed arguments of one command.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S getSource, Map<String, Object> arguments) {
	public Object getArgument(String name) {
		return arguments.get(name);
	}
}
