// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), 4 armour slots and the offhand (40).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int MAIN_SIZE = 36;
    public static final int SLOT_OFFHAND = 40;

    public final Player player;
    public final NonNullList<ItemStack> items;
    /** The selected hotbar slot. */
    public int selected;

    public Inventory(Player player, NonNullList<ItemStack> items) {
        this.player = player;
        this.items = items;
    }

    @Override
    public int getContainerSize() {
        return items.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    public ItemStack getSelectedItem() {
        return items.get(selected);
    }

    /** Tops up matching stacks, then fills empty main slots; false when some of the stack is left over. */
    public boolean add(ItemStack stack) {
        // Starts at slot 0; Minecraft tops up the selected slot and the offhand first.
        for (int slot = 0; slot < MAIN_SIZE && !stack.isEmpty(); slot++) {
            ItemStack held = items.get(slot);
            if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
                int moved = Math.max(0, Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount()));
                held.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int slot = 0; slot < MAIN_SIZE && !stack.isEmpty(); slot++) {
            if (items.get(slot).isEmpty()) {
                // The whole rest goes into one slot, past the max stack size, unlike Minecraft.
                items.set(slot, stack.split(stack.getCount()));
            }
        }
        return stack.isEmpty();
    }
}
