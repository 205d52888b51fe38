package cn.quamebex.better_exp_storage.component;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Item data of the books and the block items; each component is saved with its item and synced to
 * clients.
 */
public class ModDataComponents {
    /**
     * The namespace must match BetterExpStorage.MODID. Each component keeps both codecs: the
     * persistent one saves it with the item, the synchronized one lets clients draw tooltips and
     * bars.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "better_exp_storage");

    /** Stored liquid experience, in mB. */
    public static final Supplier<DataComponentType<SimpleFluidContent>> FLUID_CONTENT = DATA_COMPONENTS.register("fluid_content",
            () -> DataComponentType.<SimpleFluidContent>builder()
                    .persistent(SimpleFluidContent.CODEC).networkSynchronized(SimpleFluidContent.STREAM_CODEC).build());
    /** 0 stores experience, 1 extracts it. */
    public static final Supplier<DataComponentType<Integer>> BOOK_MODE = DATA_COMPONENTS.register("book_mode",
            () -> DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT).build());
    /**
     * When true, orbs the holder touches go into this book. Held and inventory books are filled
     * before worn Curios ones.
     */
    public static final Supplier<DataComponentType<Boolean>> AUTO_STORE = DATA_COMPONENTS.register("auto_store",
            () -> DataComponentType.<Boolean>builder().persistent(Codec.BOOL).networkSynchronized(ByteBufCodecs.BOOL).build());
    /** FE carried by a picked-up generator. */
    public static final Supplier<DataComponentType<Integer>> ENERGY_STORED = DATA_COMPONENTS.register("energy_stored",
            () -> DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.INT).build());
}
