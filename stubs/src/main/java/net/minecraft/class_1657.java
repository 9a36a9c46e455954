// Stand-in for the game's PlayerEntity: a name, a permission level, a game mode and a 36-slot inventory.
package net.minecraft;

public class class_1657 {
	private final String name;
	public final int level;
	private final boolean creative;
	private final class_2621 inventory = new class_2621(null, 36);

	public class_1657(String name, int level, boolean creative) {
		this.name = name;
		this.level = level;
		this.creative = creative;
	}

	public class_2621 method_31548() {
		return inventory;
	}

	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println("[to " + name + "] " + message.getString());
	}

	public class_2561 method_5477() {
		return class_2561.method_30163(name);
	}

	public boolean method_56992() {
		return creative;
	}
}
