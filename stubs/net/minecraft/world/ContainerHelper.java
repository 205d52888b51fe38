// Stand-in for Minecraft's ContainerHelper: saves and loads a list of stacks by slot.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
    /**
     * Names each child by slot number; Minecraft saves a list whose entries hold a Slot byte.
     */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        ValueOutput list = output.child("Items");
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty()) {
                items.get(slot).save(list.child(String.valueOf(slot)));
            }
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        input.child("Items").ifPresent(list -> {
            for (int slot = 0; slot < items.size(); slot++) {
                int index = slot;
                list.child(String.valueOf(slot)).ifPresent(saved -> items.set(index, ItemStack.parse(saved)));
            }
        });
    }
}
