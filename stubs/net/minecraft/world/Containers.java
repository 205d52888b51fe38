// Stand-in for Minecraft's Containers: drops a container's stacks into the world.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Containers {
    /**
     * Drops whole stacks via popResource; Minecraft splits them randomly.
     */
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            ItemStack stack = container.getItem(slot);
            if (!stack.isEmpty()) {
                container.setItem(slot, ItemStack.EMPTY);
                Block.popResource(level, pos, stack);
            }
        }
    }
}
