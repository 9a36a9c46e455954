// Stand-in for the game's Block.
package net.minecraft;

public class class_2248 {
	private final String translationKey;

	public class_2248(String translationKey) {
		this.translationKey = translationKey;
	}

	/**
	 * Builds a new state per call, not one stored.
	 */
	public class_2680 method_9564() {
		return new class_2680(this);
	}

	public String method_9539() {
		return translationKey;
	}
}
