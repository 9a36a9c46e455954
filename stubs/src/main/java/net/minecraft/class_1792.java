// Stand-in for the game's Item: its id, its max stack count and its default components.
package net.minecraft;

public record class_1792(class_2960 id, int maxCount, class_9323 method_57347) {
	@Override
	public String toString() {
		return id.toString();
	}
}
