/*
 * Registers the capabilities of all five experience book tiers during capability registration, one
 * ExpStorageBookItem.registerCapabilities call per item. A new tier needs its own call here, or
 * its stacks get none of these capabilities.
 */
package cn.quamebex.better_exp_storage.event;

import cn.quamebex.better_exp_storage.item.ModItems;
import cn.quamebex.better_exp_storage.item.custom.ExpStorageBookItem;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber(modid = "better_exp_storage")
public class ModEvents {

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        ExpStorageBookItem.registerCapabilities(event, ModItems.EXP_STORAGE_BOOK_LV1.get());
        ExpStorageBookItem.registerCapabilities(event, ModItems.EXP_STORAGE_BOOK_LV2.get());
        ExpStorageBookItem.registerCapabilities(event, ModItems.EXP_STORAGE_BOOK_LV3.get());
        ExpStorageBookItem.registerCapabilities(event, ModItems.EXP_STORAGE_BOOK_LV4.get());
        ExpStorageBookItem.registerCapabilities(event, ModItems.EXP_STORAGE_BOOK_LV5.get());
    }
}
