// Stand-in for the game's CommandRegistryAccess: the registries that command arguments look up.
package net.minecraft;

public record class_7157(class_2378<class_1792> items) {
}
