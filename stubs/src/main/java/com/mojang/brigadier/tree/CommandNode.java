// Stand-in for Brigadier's command nodes and their builders: a literal (no type) or an argument node.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
	public final String name;
	public final ArgumentType<?> type;
	public final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	public Command<S> command;
	public Predicate<S> requirement = source -> true;

	public CommandNode(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	public CommandNode<S> then(CommandNode<S> child) {
		CommandNode<S> existing = children.putIfAbsent(child.name, child);
		if (existing != null) {
			if (child.command != null) {
				existing.command = child.command;
			}
			child.children.values().forEach(existing::then);
		}
		return this;
	}

	public CommandNode<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	public CommandNode<S> requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return this;
	}

	public Object parse(StringReader reader) throws CommandSyntaxException {
		if (type != null) {
			return type.parse(reader);
		}
		// Compares a whole unquoted word, whereas a Brigadier literal matches the name's
		// characters, then needs a space or the end.
		if (!reader.readUnquotedString().equals(name)) {
			throw new CommandSyntaxException(() -> "Expected " + name);
		}
		return name;
	}
}
