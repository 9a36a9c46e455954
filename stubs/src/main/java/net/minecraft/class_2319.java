// Stand-in for the game's ConstantArgumentSerializer: makes an argument type from nothing but its class.
package net.minecraft;

import java.util.function.Supplier;

public record class_2319<A>(Supplier<A> supplier) {
	public static <A> class_2319<A> method_41999(Supplier<A> supplier) {
		return new class_2319<>(supplier);
	}
}
