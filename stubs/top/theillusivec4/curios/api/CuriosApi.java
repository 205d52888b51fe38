// Stand-in for the Curios API: each living entity's curio slots, one charm slot, which a host or test fills.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        // Every living entity gets an inventory here, made on its first lookup with a single slot,
        // whereas Curios gives an empty Optional for an entity without the curios capability.
        return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> {
            IItemHandlerModifiable equipped = new Slots(NonNullList.withSize(1, ItemStack.EMPTY));
            return () -> equipped;
        }));
    }

    private record Slots(NonNullList<ItemStack> stacks) implements IItemHandlerModifiable {
        @Override
        public int getSlots() {
            return stacks.size();
        }

        @Override
        public ItemStack getStackInSlot(int slot) {
            return stacks.get(slot);
        }

        @Override
        public void setStackInSlot(int slot, ItemStack stack) {
            stacks.set(slot, stack);
        }
    }
}
