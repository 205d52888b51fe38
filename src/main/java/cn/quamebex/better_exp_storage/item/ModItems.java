/*
 * Registers the mod's items: five storage book tiers that differ only in fluid capacity, and three
 * block items that wrap blocks from ModBlocks.
 */
package cn.quamebex.better_exp_storage.item;

import cn.quamebex.better_exp_storage.block.ModBlocks;
import cn.quamebex.better_exp_storage.item.custom.ExpGeneratorBlockItem;
import cn.quamebex.better_exp_storage.item.custom.ExpHyperspaceBlockItem;
import cn.quamebex.better_exp_storage.item.custom.ExpStorageBookItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("better_exp_storage");

    /**
     * Capacities are in millibuckets of liquid experience, not points. At 20 mB per point this
     * tier's 20_000 holds 1,000 points, and each tier up to the fourth multiplies that by ten.
     */
    public static final DeferredItem<Item> EXP_STORAGE_BOOK_LV1 = ITEMS.registerItem("exp_storage_book_lv1",
            props -> new ExpStorageBookItem(props, 20_000), () -> new Item.Properties());
    public static final DeferredItem<Item> EXP_STORAGE_BOOK_LV2 = ITEMS.registerItem("exp_storage_book_lv2",
            props -> new ExpStorageBookItem(props, 200_000), () -> new Item.Properties());
    public static final DeferredItem<Item> EXP_STORAGE_BOOK_LV3 = ITEMS.registerItem("exp_storage_book_lv3",
            props -> new ExpStorageBookItem(props, 2_000_000), () -> new Item.Properties());
    public static final DeferredItem<Item> EXP_STORAGE_BOOK_LV4 = ITEMS.registerItem("exp_storage_book_lv4",
            props -> new ExpStorageBookItem(props, 20_000_000), () -> new Item.Properties());
    /**
     * Integer.MAX_VALUE is the largest amount the book can hold, because the stored FluidStack
     * amount is an int.
     */
    public static final DeferredItem<Item> EXP_STORAGE_BOOK_LV5 = ITEMS.registerItem("exp_storage_book_lv5",
            props -> new ExpStorageBookItem(props, Integer.MAX_VALUE), () -> new Item.Properties());

    /**
     * ModBlocks.EXP_HYPERSPACE.get() runs only when the item is constructed, so it relies on
     * NeoForge registering blocks before items.
     */
    public static final DeferredItem<BlockItem> EXP_HYPERSPACE = ITEMS.registerItem("exp_hyperspace",
            props -> new ExpHyperspaceBlockItem(ModBlocks.EXP_HYPERSPACE.get(), props), () -> new Item.Properties());
    /**
     * The collector block is wrapped in ExpHyperspaceBlockItem, the same item class the hyperspace
     * block uses, and not in a class of its own.
     */
    public static final DeferredItem<BlockItem> EXP_COLLECTOR = ITEMS.registerItem("exp_collector",
            props -> new ExpHyperspaceBlockItem(ModBlocks.EXP_COLLECTOR.get(), props), () -> new Item.Properties());
    public static final DeferredItem<BlockItem> EXP_GENERATOR = ITEMS.registerItem("exp_generator",
            props -> new ExpGeneratorBlockItem(ModBlocks.EXP_GENERATOR.get(), props), () -> new Item.Properties());
}
