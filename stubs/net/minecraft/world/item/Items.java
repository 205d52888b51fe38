// Stand-in for Minecraft's Items: the vanilla items that the mod's recipes name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Items {
    public static final Item AIR = register("air");
    public static final Item IRON_BLOCK = register("iron_block");
    public static final Item GOLD_BLOCK = register("gold_block");
    public static final Item DIAMOND_BLOCK = register("diamond_block");
    public static final Item NETHERITE_INGOT = register("netherite_ingot");

    private static Item register(String name) {
        // These are plain items with no block, unlike Minecraft, where these blocks have block
        // items.
        return BuiltInRegistries.ITEM.register(Identifier.parse(name), new Item(new Item.Properties()));
    }
}
