// Stand-in for the game's ServerCommandSource: who runs a command (null player: the console), where, at which level.
package net.minecraft;

public record class_2168(class_3222 method_44023, class_1937 method_9225, int level) {
	public boolean method_9259(int level) {
		return this.level >= level;
	}
}
