/*
 * Backs the generator menu: it adds one charge slot backed by the block entity's container, and on
 * the server it pushes energy into the item placed there. broadcastChanges syncs the fluid amount
 * into data slot 0 and the stored energy into slot 2, and every tenth call with energy present it
 * charges the item once. A charge first simulates taking up to 10000 FE from the generator in a
 * transaction that is rolled back, inserts that amount into the item's energy capability, then
 * extracts exactly what the item took in the same transaction and commits it. The charge slot is
 * index 0 and the player slots are 1 to 36, which quickMoveStack relies on.
 */
package cn.quamebex.better_exp_storage.screen;

import cn.quamebex.better_exp_storage.block.entity.ExpGeneratorBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * 经验发电机菜单 — 继承 ExpHyperspaceMenu，增加充能槽位并给物品充能。
 */
public class ExpGeneratorMenu extends ExpHyperspaceMenu {

    private final SimpleContainer chargeContainer;

    public ExpGeneratorMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, BlockPos.ZERO, inventory.player);
    }

    public ExpGeneratorMenu(int containerId, Inventory inventory, BlockPos blockPos) {
        this(containerId, inventory, blockPos, inventory.player);
    }

    private ExpGeneratorMenu(int containerId, Inventory inventory, BlockPos blockPos, Player player) {
        super(ModMenuTypes.EXP_GENERATOR.get(), containerId, inventory, blockPos, player, 3);

        // 获取方块实体的充能容器
        BlockEntity be =
                blockPos.equals(BlockPos.ZERO) ? null : player.level().getBlockEntity(blockPos);
        // When there is no generator block entity, for example with pos ZERO, a new one-slot
        // container is used so that the menu still has a slot 0 and the slot indices match on both
        // sides.
        this.chargeContainer = (be instanceof ExpGeneratorBlockEntity ge)
                ? ge.getChargeSlot()
                : new SimpleContainer(1);

        // 充能槽位（仅放一个物品）
        Slot chargeSlot = new Slot(chargeContainer, 0, 140, 100) {
            @Override
            public int getMaxStackSize() { return 1; }
        };
        // Added before the player slots so it is index 0, which broadcastChanges reads through
        // slots.get(0).
        this.addSlot(chargeSlot);

        // Adds 27 main-inventory slots and 9 hotbar slots, indices 1 to 36.
        addPlayerSlots(inventory, 116, 174);
    }

    // ==================== FE 数据 getter ====================

    public int getEnergyStored() { return data.get(2); }

    // ==================== 数据同步 ====================

    @Override
    public void broadcastChanges() {
        if (!pos.equals(BlockPos.ZERO) && !player.level().isClientSide()) {
            BlockEntity be = player.level().getBlockEntity(pos);
            if (be instanceof ExpGeneratorBlockEntity ge) {
                data.set(0, ge.getStoredFluid().getAmount());
                data.set(2, ge.getEnergyStored());

                // 充能
                chargeTimer++;
                // The timer is reset only when a charge attempt happens, so while the energy is 0
                // it keeps counting past 10 and the next call with energy charges at once.
                if (chargeTimer >= CHARGE_INTERVAL && ge.getEnergyStored() > 0) {
                    chargeTimer = 0;
                    Slot chargeSlotRef = slots.get(0);
                    if (chargeSlotRef.hasItem()) {
                        ItemStack chargeStack = chargeSlotRef.getItem();
                        var energyStorage = chargeStack.getCapability(
                                Capabilities.Energy.ITEM, null);
                        if (energyStorage != null) {
                            int energyAvail = ge.getEnergyStored();
                            // At most 10000 FE moves per attempt; for example, with 25000 stored
                            // and room for 4000 in the item, the simulation gives 10000 and the
                            // item takes 4000.
                            int toGive = Math.min(energyAvail, 10000);
                            // A simulation, rolled back on close, finds what the generator can
                            // give.
                            int simExtracted;
                            // The simulation is closed without a commit, so its extraction is
                            // rolled back and only the amount it found survives.
                            try (var simulation = Transaction.openRoot()) {
                                simExtracted = ge.getEnergyHandler().extract(toGive, simulation);
                            }
                            try (var tx = Transaction.openRoot()) {
                                if (simExtracted > 0) {
                                    // If the item accepts nothing, the transaction closes
                                    // uncommitted and neither side changes.
                                    int received = energyStorage.insert(simExtracted, tx);
                                    if (received > 0) {
                                        // Exactly what the item accepted leaves the generator.
                                        ge.getEnergyHandler().extract(received, tx);
                                        tx.commit();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        super.broadcastChanges();
    }

    /**
     * Counts broadcastChanges calls on the server between charge attempts.
     */
    private int chargeTimer = 0;
    private static final int CHARGE_INTERVAL = 10;

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack stack = slot.getItem().copy();
            if (index == 0) {
                // From the charge slot, the item goes to player slots 1 to 36, filling from the
                // last slot backwards.
                if (!moveItemStackTo(stack, 1, 37, true)) return ItemStack.EMPTY;
            } else {
                // Only items that expose an item energy capability are shift-moved into the charge
                // slot.
                if (stack.getCapability(Capabilities.Energy.ITEM, null) == null)
                    return ItemStack.EMPTY;
                if (!moveItemStackTo(stack, 0, 1, false)) return ItemStack.EMPTY;
            }
            // The source slot keeps whatever part of the copy did not fit, or becomes empty.
            if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
            else slot.set(stack);
            return stack;
        }
        // Reached only for an empty slot; the base menu then returns ItemStack.EMPTY.
        return super.quickMoveStack(player, index);
    }
}
