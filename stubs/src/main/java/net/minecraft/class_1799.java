// Stand-in for the game's ItemStack: an item, a count and the stack's own components.
package net.minecraft;

import java.util.HashMap;
import java.util.Set;

public class class_1799 {
	public static final class_1799 field_8037 = new class_1799(null, 0);
	private final class_1792 item;
	private int count;
	private final class_9323 components;

	public class_1799(class_1792 item) {
		this(item, 1);
	}

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
		components = new class_9323(item == null ? new HashMap<>() : new HashMap<>(item.method_57347().map()));
	}

	public boolean method_31574(class_1792 item) {
		return this.item == item;
	}

	public int method_7947() {
		return count;
	}

	public int method_7914() {
		return item == null ? 64 : item.maxCount();
	}

	public boolean method_7960() {
		return item == null || count <= 0;
	}

	public void method_7934(int amount) {
		count -= amount;
	}

	public class_1799 method_7972() {
		// Copies even an empty stack into a new one, where the game's copy returns the shared
		// empty stack.
		class_1799 copy = new class_1799(item, count);
		copy.components.map().putAll(components.map());
		return copy;
	}

	public boolean method_31573(Set<class_1792> tag) {
		return tag.contains(item);
	}

	public <T> T method_57824(class_9331<T> type) {
		return components.method_57829(type);
	}

	public <T> void method_57379(class_9331<T> type, T value) {
		components.map().put(type, value);
	}

	public class_9323 method_57353() {
		return components;
	}

	public class_9323 method_58658() {
		return item.method_57347();
	}

	@Override
	public String toString() {
		class_9288 container = method_57824(class_9334.field_49622);
		// Appends the held container's stacks, which the game's toString does not.
		return count + " " + item + (container == null ? "" : " " + container.method_57489().toList());
	}
}
