/*
 * Registers the source and flowing variants of liquid experience and links them through one shared
 * properties object, which points at the fluid type and at both fluid suppliers.
 */
package cn.quamebex.better_exp_storage.fluid;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.fluids.BaseFlowingFluid;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModFluids {
    public static final DeferredRegister<Fluid> FLUIDS = DeferredRegister.create(BuiltInRegistries.FLUID, "better_exp_storage");

    public static final Supplier<BaseFlowingFluid> LIQUID_EXPERIENCE = FLUIDS.register("liquid_experience",
            () -> new BaseFlowingFluid.Source(ModFluids.LIQUID_EXPERIENCE_PROPERTIES));
    public static final Supplier<BaseFlowingFluid> LIQUID_EXPERIENCE_FLOWING = FLUIDS.register("liquid_experience_flowing",
            () -> new BaseFlowingFluid.Flowing(ModFluids.LIQUID_EXPERIENCE_PROPERTIES));

    /**
     * This field is declared after the two suppliers that read it. That works because their
     * lambdas run only when the register fires, by which time class initialisation has assigned
     * it, and it stores the suppliers rather than fluid instances.
     */
    public static final BaseFlowingFluid.Properties LIQUID_EXPERIENCE_PROPERTIES =
            new BaseFlowingFluid.Properties(ModFluidTypes.LIQUID_EXPERIENCE_FLUID_TYPE,
                                            ModFluids.LIQUID_EXPERIENCE,
                                            ModFluids.LIQUID_EXPERIENCE_FLOWING);
}
