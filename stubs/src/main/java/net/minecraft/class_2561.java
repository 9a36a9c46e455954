// Stand-in for the game's Text: a literal string, or a key translated by the loaded language.
package net.minecraft;

import com.mojang.brigadier.Message;

import java.util.HashMap;
import java.util.Map;

public record class_2561(String text, boolean translatable) implements Message {
	public static final Map<String, String> LANGUAGE = new HashMap<>();

	public static class_2561 method_43471(String key) {
		return new class_2561(key, true);
	}

	public static class_2561 method_30163(String string) {
		return new class_2561(string, false);
	}

	@Override
	public String getString() {
		return translatable ? LANGUAGE.getOrDefault(text, text) : text;
	}
}
