// Stand-in for the game's ItemStackArgumentType: reads an item's "namespace:path".
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public record class_2287(class_7157 registryAccess) implements ArgumentType<class_2290> {
	public static class_2287 method_9776(class_7157 registryAccess) {
		return new class_2287(registryAccess);
	}

	public static class_2290 method_9777(CommandContext<class_2168> context, String name) {
		return context.getArgument(name, class_2290.class);
	}

	@Override
	public class_2290 parse(StringReader reader) throws CommandSyntaxException {
		// Needs an explicit namespace and reads no components, where the game defaults to
		// minecraft: and parses bracketed components.
		String[] id = reader.readUnquotedString().split(":");
		class_1792 item = registryAccess.items().method_10223(class_2960.method_60655(id[0], id[1]));
		if (item == null) {
			throw new CommandSyntaxException(() -> "Unknown item");
		}
		return new class_2290(item);
	}
}
