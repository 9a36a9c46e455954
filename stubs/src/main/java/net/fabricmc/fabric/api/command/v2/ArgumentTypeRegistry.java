// Stand-in for Fabric API's ArgumentTypeRegistry: the argument types a joining player's client knows.
package net.fabricmc.fabric.api.command.v2;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_2319;
import net.minecraft.class_2960;

public final class ArgumentTypeRegistry {
	public static final Set<Class<?>> REGISTERED = new HashSet<>();

	public static void registerArgumentType(class_2960 id, Class<?> type, class_2319<?> serializer) {
		REGISTERED.add(type);
	}
}
