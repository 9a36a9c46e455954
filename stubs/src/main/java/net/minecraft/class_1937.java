// Stand-in for the game's World: block states and block entities by position, online players by name.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1937 {
	public final Map<class_2338, class_2680> states = new HashMap<>();
	public final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
	public final Map<String, class_3222> players = new LinkedHashMap<>();

	public class_2586 method_8321(class_2338 pos) {
		return blockEntities.get(pos);
	}

	public class_2680 method_8320(class_2338 pos) {
		return states.get(pos);
	}
}
