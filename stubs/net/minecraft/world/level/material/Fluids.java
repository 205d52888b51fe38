// Stand-in for Minecraft's Fluids: no fluid, and water as a fluid other than experience.
package net.minecraft.world.level.material;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Fluids {
    public static final Fluid EMPTY = BuiltInRegistries.FLUID.register(Identifier.parse("empty"), new Fluid());
    public static final Fluid WATER = BuiltInRegistries.FLUID.register(Identifier.parse("water"), new Fluid());
}
