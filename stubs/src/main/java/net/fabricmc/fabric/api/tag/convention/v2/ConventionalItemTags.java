// Stand-in for Fabric API's ConventionalItemTags: a tag is the set of items in it.
package net.fabricmc.fabric.api.tag.convention.v2;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1792;

public final class ConventionalItemTags {
	public static final Set<class_1792> SHULKER_BOXES = new HashSet<>();
}
