// Stand-in for NeoForge's SimpleFluidContent: an unchanging fluid amount, as an item data component.
package net.neoforged.neoforge.fluids;

import com.mojang.serialization.Codec;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * Holds no data components, unlike NeoForge's, whose codecs also save the fluid's components.
 */
public record SimpleFluidContent(Fluid fluid, int amount) {
    public static final SimpleFluidContent EMPTY = new SimpleFluidContent(Fluids.EMPTY, 0);
    public static final Codec<SimpleFluidContent> CODEC = Codec.of(
            content -> Map.of("id", BuiltInRegistries.FLUID.getKey(content.fluid).toString(), "amount", content.amount),
            saved -> of((String) ((Map<?, ?>) saved).get("id"), (Integer) ((Map<?, ?>) saved).get("amount")));
    public static final StreamCodec<FriendlyByteBuf, SimpleFluidContent> STREAM_CODEC = StreamCodec.of(
            (buffer, content) -> buffer.writeUtf(BuiltInRegistries.FLUID.getKey(content.fluid).toString()).writeInt(content.amount),
            buffer -> of(buffer.readUtf(), buffer.readInt()));

    private static SimpleFluidContent of(String fluid, int amount) {
        return copyOf(new FluidStack(BuiltInRegistries.FLUID.getValue(Identifier.parse(fluid)), amount));
    }

    public static SimpleFluidContent copyOf(FluidStack stack) {
        return stack.isEmpty() ? EMPTY : new SimpleFluidContent(stack.getFluid(), stack.getAmount());
    }

    public FluidStack copy() {
        return isEmpty() ? FluidStack.EMPTY : new FluidStack(fluid, amount);
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY || amount <= 0;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }
}
