// Stand-in for the game's ContainerComponent: the stacks held inside an item, such as a shulker box.
package net.minecraft;

import java.util.List;
import java.util.stream.Stream;

public record class_9288(List<class_1799> stacks) {
	public Stream<class_1799> method_57489() {
		return stacks.stream();
	}

	public static class_9288 method_57493(List<class_1799> stacks) {
		return new class_9288(List.copyOf(stacks));
	}
}
