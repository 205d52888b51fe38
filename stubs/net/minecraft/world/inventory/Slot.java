// Stand-in for Minecraft's Slot: one slot of a container in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;

    /** The stand-in draws no slots, so it keeps no position. */
    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack getItem() {
        return container.getItem(slot);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public void set(ItemStack stack) {
        container.setItem(slot, stack);
    }

    public int getMaxStackSize() {
        // Fixed at 64; Minecraft asks the container, whose default is 99.
        return 64;
    }

    public boolean mayPlace(ItemStack stack) {
        return true;
    }
}
