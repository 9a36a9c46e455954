// Stand-in for the game's ComponentMap: components by type, equal when they hold the same ones.
package net.minecraft;

import java.util.Map;

public record class_9323(Map<class_9331<?>, Object> map) {
	@SuppressWarnings("unchecked")
	public <T> T method_57829(class_9331<T> type) {
		return (T) map.get(type);
	}
}
