/*
 * When a player crafts an experience book, copies the stored liquid experience, the mode and the
 * auto-store flag onto the result. They come from the first experience book found in the crafting
 * grid, in slot order, so a book keeps its contents through the recipe.
 */
package cn.quamebex.better_exp_storage.event;

import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.item.custom.ExpStorageBookItem;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.fluids.SimpleFluidContent;

@EventBusSubscriber(modid = "better_exp_storage")
public class CraftingEvents {

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        ItemStack result = event.getCrafting();
        // 将合成格中第一本经验书的数据组件复制到合成产物上
        if (!(result.getItem() instanceof ExpStorageBookItem)) return;

        Container matrix = event.getInventory();
        for (int i = 0; i < matrix.getContainerSize(); i++) {
            ItemStack stack = matrix.getItem(i);
            if (!(stack.getItem() instanceof ExpStorageBookItem)) {
                continue;
            }

            SimpleFluidContent fluid = stack.get(ModDataComponents.FLUID_CONTENT.get());
            // An absent or empty fluid is not copied, so the result keeps the content it was
            // crafted with.
            if (fluid != null && !fluid.isEmpty()) {
                result.set(ModDataComponents.FLUID_CONTENT.get(), fluid);
            }

            Integer mode = stack.get(ModDataComponents.BOOK_MODE.get());
            if (mode != null) {
                result.set(ModDataComponents.BOOK_MODE.get(), mode);
            }

            Boolean auto = stack.get(ModDataComponents.AUTO_STORE.get());
            if (auto != null) {
                result.set(ModDataComponents.AUTO_STORE.get(), auto);
            }

            // Only the first book is used, and data on later books in the grid is not carried
            // over.
            break;
        }
    }
}
