// Stand-in for Minecraft's Fluid: a fluid type, whose registry holder answers tag checks.
package net.minecraft.world.level.material;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;

public class Fluid {
    public Holder<Fluid> builtInRegistryHolder() {
        Fluid fluid = this;
        return new Holder<>() {
            @Override
            public Fluid value() {
                return fluid;
            }

            @Override
            public boolean is(TagKey<Fluid> tag) {
                return tag.contains(BuiltInRegistries.FLUID.getKey(fluid));
            }
        };
    }
}
