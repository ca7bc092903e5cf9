// Stand-in for Brigadier's literal and argument builders: one node of the command tree.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class ArgumentBuilder<S> {
	private final String name;
	private final ArgumentType<?> type;
	private final List<ArgumentBuilder<S>> children = new ArrayList<>();
	private Predicate<S> requirement = source -> true;
	private Command<S> command;

	/**
	 * A null type makes a literal node, matched by its name.
	 */
	public ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
		// Children with the same name stay separate here, so the first one added wins when
		// matching; Brigadier merges them.
		children.add(child);
		return this;
	}

	public ArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	public ArgumentBuilder<S> requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return this;
	}

	public String name() {
		return name;
	}

	public ArgumentType<?> type() {
		return type;
	}

	public List<ArgumentBuilder<S>> children() {
		return children;
	}

	public boolean canUse(S source) {
		return requirement.test(source);
	}

	public Command<S> command() {
		return command;
	}
}
