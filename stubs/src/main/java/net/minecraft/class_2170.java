// Stand-in for the game's CommandManager: owns the server's command dispatcher.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.CommandNode;

public class class_2170 {
	private final CommandDispatcher<class_2168> field_9832 = new CommandDispatcher<>();

	/**
	 * Registers no game commands, unlike the game's constructor, so the dispatcher starts empty.
	 */
	public class_2170(class_5364 environment, class_7157 registryAccess) {
	}

	public CommandDispatcher<class_2168> method_9235() {
		return field_9832;
	}

	public static CommandNode<class_2168> method_9247(String name) {
		return new CommandNode<>(name, null);
	}

	public static CommandNode<class_2168> method_9244(String name, ArgumentType<?> type) {
		return new CommandNode<>(name, type);
	}

	public enum class_5364 {
		DEDICATED
	}
}
