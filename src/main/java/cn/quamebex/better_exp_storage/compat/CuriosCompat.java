package cn.quamebex.better_exp_storage.compat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.CuriosApi;

/**
 * Reads the stacks worn in Curios slots; only called once Curios is known to be loaded.
 */
public class CuriosCompat {

    /**
     * Returns every equipped Curios slot in slot order, empty stacks included. Returns an empty
     * list when the player has no Curios inventory.
     */
    public static List<ItemStack> getCuriosStacks(Player player) {
        List<ItemStack> stacks = new ArrayList<>();
        CuriosApi.getCuriosInventory(player).ifPresent(inventory -> {
            var curios = inventory.getEquippedCurios();
            for (int i = 0; i < curios.getSlots(); i++) {
                stacks.add(curios.getStackInSlot(i));
            }
        });
        return stacks;
    }
}
