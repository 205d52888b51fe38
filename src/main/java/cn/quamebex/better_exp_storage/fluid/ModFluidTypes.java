/*
 * Registers one fluid type under the better_exp_storage namespace, holding the physical behaviour
 * that the liquid experience source and flowing fluids share.
 */
package cn.quamebex.better_exp_storage.fluid;

import java.util.function.Supplier;

import net.neoforged.neoforge.fluids.FluidType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class ModFluidTypes {
    public static final DeferredRegister<FluidType> FLUID_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.FLUID_TYPES, "better_exp_storage");

    /**
     * The fluid is heavier and slower than the density and viscosity defaults of
     * FluidType.Properties, and it glows at light level 7. A fall distance modifier of 0 scales
     * away fall distance while an entity is inside it.
     */
    public static final Supplier<FluidType> LIQUID_EXPERIENCE_FLUID_TYPE = FLUID_TYPES.register("liquid_experience",
            () -> new FluidType(FluidType.Properties.create()
                    .descriptionId("block.better_exp_storage.liquid_experience")
                    .canExtinguish(true)
                    .density(1500)
                    .viscosity(3000)
                    .lightLevel(7)
                    .fallDistanceModifier(0)
                    .motionScale(0.007D)));
}
