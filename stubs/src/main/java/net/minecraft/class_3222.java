// Stand-in for the game's ServerPlayerEntity.
package net.minecraft;

public class class_3222 extends class_1657 {
	public class_3222(String name, int level, boolean creative) {
		super(name, level, creative);
	}
}
