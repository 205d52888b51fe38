// Stand-in for NeoForge's NeoForgeRegistries: NeoForge's own registries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.neoforged.neoforge.fluids.FluidType;

public class NeoForgeRegistries {
    public static final Registry<FluidType> FLUID_TYPES = new Registry<>("fluid_type");

    public static class Keys {
        /**
         * A registry here; NeoForge's key is a ResourceKey.
         */
        public static final Registry<FluidType> FLUID_TYPES = NeoForgeRegistries.FLUID_TYPES;
    }
}
