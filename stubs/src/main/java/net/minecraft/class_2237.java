// Stand-in for the game's BlockWithEntity: a block that makes a block entity.
package net.minecraft;

import java.util.function.BiFunction;

public class class_2237 extends class_2248 {
	private final BiFunction<class_2338, class_2680, class_2586> factory;

	public class_2237(String translationKey, BiFunction<class_2338, class_2680, class_2586> factory) {
		super(translationKey);
		this.factory = factory;
	}

	public class_2586 method_10123(class_2338 pos, class_2680 state) {
		return factory.apply(pos, state);
	}
}
