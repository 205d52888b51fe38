/*
 * Registers one creative mode tab that lists the five storage book tiers and then the three block
 * items, with the first-tier book as its icon.
 */
package cn.quamebex.better_exp_storage.item;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "better_exp_storage");

    public static final Supplier<CreativeModeTab>BETTER_EXPERIENCE_TAB = CREATIVE_MODE_TABS.register("better_experience_tab", ()-> CreativeModeTab.builder()
            .title(Component.translatable("itemGroup.better_experience_storage"))
            .icon(()-> new ItemStack(ModItems.EXP_STORAGE_BOOK_LV1.get()))
            .displayItems((params, output) -> {
                // Entries appear in the tab in the order they are accepted, so a new item goes
                // where it should show. Each get() needs the item register to have fired.
                output.accept(ModItems.EXP_STORAGE_BOOK_LV1.get());
                output.accept(ModItems.EXP_STORAGE_BOOK_LV2.get());
                output.accept(ModItems.EXP_STORAGE_BOOK_LV3.get());
                output.accept(ModItems.EXP_STORAGE_BOOK_LV4.get());
                output.accept(ModItems.EXP_STORAGE_BOOK_LV5.get());

                output.accept(ModItems.EXP_HYPERSPACE.get());
                output.accept(ModItems.EXP_COLLECTOR.get());
                output.accept(ModItems.EXP_GENERATOR.get());

            }).build());
}
