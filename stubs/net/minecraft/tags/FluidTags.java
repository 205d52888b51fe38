// Stand-in for Minecraft's FluidTags: makes fluid tag keys.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;

public class FluidTags {
    public static TagKey<Fluid> create(Identifier id) {
        return new TagKey<>("fluid", id);
    }
}
