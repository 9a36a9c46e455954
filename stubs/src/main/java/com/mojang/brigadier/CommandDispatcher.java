// Stand-in for Brigadier's CommandDispatcher: registers command trees, runs lines and suggests.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null);

	/**
	 * Takes a built node here, whereas Brigadier's register takes a literal builder and returns
	 * the built node.
	 */
	public void register(CommandNode<S> command) {
		root.then(command);
	}

	public CommandNode<S> getRoot() {
		return root;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		CommandNode<S> node = parse(root, new StringReader(input), source, arguments);
		if (node == null || node.command == null) {
			throw new CommandSyntaxException(() -> "Unknown or incomplete command");
		}
		return node.command.run(new CommandContext<>(source, arguments));
	}

	public List<String> suggest(String input, S source) {
		Map<String, Object> arguments = new HashMap<>();
		// Lists every allowed child after the last space without filtering by a typed prefix,
		// unlike Brigadier's completion, which matches the partial word.
		CommandNode<S> node = parse(root, new StringReader(input.substring(0, Math.max(input.lastIndexOf(' '), 0))), source, arguments);
		List<String> result = new ArrayList<>();
		for (CommandNode<S> child : node == null ? List.<CommandNode<S>>of() : node.children.values()) {
			if (child.requirement.test(source)) {
				result.addAll(child.type == null ? List.of(child.name) : child.type.listSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder()).join().list());
			}
		}
		return result;
	}

	private CommandNode<S> parse(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments) {
		if (!reader.canRead()) {
			return node;
		}
		if (node != root) {
			if (reader.peek() != ' ') {
				return null;
			}
			reader.skip();
		}
		int start = reader.getCursor();
		for (CommandNode<S> child : node.children.values()) {
			reader.setCursor(start);
			try {
				if (child.requirement.test(source)) {
					arguments.put(child.name, child.parse(reader));
					CommandNode<S> end = parse(child, reader, source, arguments);
					if (end != null) {
						return end;
					}
				}
			} catch (Exception e) {
				// this child does not fit: try the next
			}
		}
		return null;
	}
}
