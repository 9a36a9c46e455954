// Stand-in for the game's ShulkerBoxBlockEntity.
package net.minecraft;

public class class_2627 extends class_2621 {
	public class_2627(class_2338 pos) {
		super(pos, 27);
	}
}
