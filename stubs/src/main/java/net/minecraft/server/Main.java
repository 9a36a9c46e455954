// Stand-in for the game's dedicated server with Fabric Loader: loads the mod, builds a small world, reads console lines.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.tree.CommandNode;

import java.io.*;
import java.lang.reflect.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.BiFunction;
import java.util.stream.IntStream;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.ArgumentTypeRegistry;
import net.fabricmc.fabric.api.tag.convention.v2.ConventionalItemTags;
import net.minecraft.*;

import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Main {
	public static void main(String[] args) throws Exception {
		JsonObject mod = read("fabric.mod.json");
		for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
			((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
		}
		read("assets/" + mod.get("id").getAsString() + "/lang/en_us.json").entrySet()
				.forEach(entry -> class_2561.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
		ArgumentTypeRegistry.REGISTERED.addAll(List.of(IntegerArgumentType.class, class_2262.class, class_2287.class, class_2186.class));

		class_2248 chest = block("chest", (pos, state) -> new class_2621(pos, 27));
		class_2248 barrel = block("barrel", (pos, state) -> new class_2621(pos, 27));
		class_2248 shulkerBox = block("shulker_box", (pos, state) -> new class_2627(pos));
		class_2248 furnace = block("furnace", (pos, state) -> new class_2586(pos));
		block("stone", null);
		class_2378<class_1792> items = new class_2378<>();
		class_1792 diamond = item(items, "diamond", 64, Map.of());
		class_1792 stone = item(items, "stone", 64, Map.of());
		class_1792 shulkerBoxItem = item(items, "shulker_box", 1, Map.of(class_9334.field_49622, class_9288.method_57493(List.of())));
		ConventionalItemTags.SHULKER_BOXES.add(shulkerBoxItem);

		class_1937 world = new class_1937();
		for (int x = 0; x < 3; x++) {
			place(world, chest, x, 0, 0);
		}
		place(world, barrel, 0, 1, 0);
		place(world, shulkerBox, 1, 1, 0);
		place(world, furnace, 2, 1, 0);
		class_2621 stones = (class_2621) place(world, chest, 3, 0, 0);
		for (int i = 0; i < 27; i++) {
			stones.method_5447(i, new class_1799(stone));
		}
		((class_2621) place(world, chest, 5, 0, 0)).method_5447(0, new class_1799(diamond, 64));
		class_3222 steve = new class_3222("Steve", 2, true);
		class_1799 filled = new class_1799(shulkerBoxItem);
		filled.method_57379(class_9334.field_49622, class_9288.method_57493(List.of(new class_1799(diamond, 32))));
		class_2621 inventory = steve.method_31548();
		inventory.method_5447(0, new class_1799(diamond, 64));
		inventory.method_5447(1, filled);
		inventory.method_5447(2, new class_1799(shulkerBoxItem));
		class_3222 alex = new class_3222("Alex", 0, false);
		alex.method_31548().method_5447(0, new class_1799(diamond, 10));

		class_7157 registryAccess = new class_7157(items);
		class_2170 manager = new class_2170(class_2170.class_5364.DEDICATED, registryAccess);
		// Reads only the first mixin config and only its "mixins" array, skipping any "server" or
		// "client" lists that Mixin would also apply.
		JsonObject mixins = read(mod.getAsJsonArray("mixins").get(0).getAsString());
		for (JsonElement name : mixins.getAsJsonArray("mixins")) {
			// as Mixin would weave it: @Shadow fields bound to the manager's, @Inject at the constructor's RETURN run
			Class<?> mixin = Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
			Object instance = mixin.getConstructor().newInstance();
			for (Field field : mixin.getDeclaredFields()) {
				if (field.isAnnotationPresent(Shadow.class)) {
					Field target = class_2170.class.getDeclaredField(field.getName());
					target.setAccessible(true);
					field.setAccessible(true);
					field.set(instance, target.get(manager));
				}
			}
			for (Method method : mixin.getDeclaredMethods()) {
				Inject inject = method.getAnnotation(Inject.class);
				if (inject != null && List.of(inject.method()).contains("<init>") && inject.at()[0].value().equals("RETURN")) {
					method.setAccessible(true);
					method.invoke(instance, class_2170.class_5364.DEDICATED, registryAccess, new CallbackInfo("<init>", false));
				}
			}
		}

		CommandDispatcher<class_2168> dispatcher = manager.method_9235();
		// The tree is checked as each player joins, so a mod argument type missing from
		// ArgumentTypeRegistry makes main throw before any console line runs.
		for (class_3222 player : List.of(steve, alex)) {
			sendCommandTree(dispatcher.getRoot());
			world.players.put(player.method_5477().getString(), player);
		}

		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		// Unlike the game's console, a line "Name: command" runs as that online player, and a
		// trailing tab prints suggestions instead of running. Every other line, even a failed one,
		// is followed by a dump of all non-empty containers and inventories.
		for (String line; (line = console.readLine()) != null; ) {
			String[] parts = line.split(": ", 2);
			String command = parts[parts.length - 1];
			try {
				class_3222 player = parts.length < 2 ? null : Objects.requireNonNull(world.players.get(parts[0]), "No player " + parts[0]);
				class_2168 source = new class_2168(player, world, player == null ? 4 : player.level);
				if (command.endsWith("\t")) {
					System.out.println(dispatcher.suggest(command.substring(0, command.length() - 1), source));
					continue;
				}
				dispatcher.execute(command, source);
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			world.blockEntities.forEach((pos, entity) -> {
				if (entity instanceof class_2621 container) {
					print(pos.toString(), container);
				}
			});
			world.players.forEach((name, online) -> print(name, online.method_31548()));
		}
	}

	private static void print(String owner, class_2621 inventory) {
		List<class_1799> stacks = IntStream.range(0, inventory.method_5439()).mapToObj(inventory::method_5438).filter(stack -> !stack.method_7960()).toList();
		if (!stacks.isEmpty()) {
			System.out.println(owner + " " + stacks);
		}
	}

	/** As the game sends the command tree to a joining player: it fails on an unregistered argument type. */
	private static void sendCommandTree(CommandNode<?> node) {
		for (CommandNode<?> child : node.children.values()) {
			if (child.type != null && !ArgumentTypeRegistry.REGISTERED.contains(child.type.getClass())) {
				throw new IllegalStateException("Unrecognized argument type " + child.type.getClass().getName());
			}
			sendCommandTree(child);
		}
	}

	private static JsonObject read(String resource) throws IOException {
		try (Reader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(resource), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	private static class_2248 block(String name, BiFunction<class_2338, class_2680, class_2586> blockEntity) {
		String key = "block.minecraft." + name;
		class_2248 block = blockEntity == null ? new class_2248(key) : new class_2237(key, blockEntity);
		class_7923.field_41175.entries.put(class_2960.method_60655("minecraft", name), block);
		return block;
	}

	private static class_1792 item(class_2378<class_1792> items, String name, int maxCount, Map<class_9331<?>, Object> components) {
		class_2960 id = class_2960.method_60655("minecraft", name);
		class_1792 item = new class_1792(id, maxCount, new class_9323(components));
		items.entries.put(id, item);
		return item;
	}

	private static class_2586 place(class_1937 world, class_2248 block, int x, int y, int z) {
		class_2338 pos = new class_2338(x, y, z);
		world.states.put(pos, block.method_9564());
		class_2586 blockEntity = ((class_2237) block).method_10123(pos, block.method_9564());
		world.blockEntities.put(pos, blockEntity);
		return blockEntity;
	}
}
