// Stand-in for Minecraft's FeatureFlags: the feature set a menu type needs.
package net.minecraft.world.flag;

import java.util.Set;

public class FeatureFlags {
    public static final Set<String> DEFAULT_FLAGS = Set.of("vanilla");
}
