/*
 * Turns liquid experience from the inherited tank into energy in its own buffer, and only on the
 * server. Every tenth tick it takes up to ten XP worth of fluid. A simulated insert finds how many
 * whole XP the buffer can still take at the configured FE per XP. It then commits that insert and
 * drains only the matching fluid. The energy buffer and a one-item charge slot are exposed through
 * getters and saved and loaded with the parent's tank data.
 */
package cn.quamebex.better_exp_storage.block.entity;

import cn.quamebex.better_exp_storage.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.energy.SimpleEnergyHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public class ExpGeneratorBlockEntity extends ExpHyperspaceBlockEntity {

    private static final int MB_PER_XP = 20;
    private static final int TICK_INTERVAL = 10;

    private final SimpleEnergyHandler energy;
    private final SimpleContainer chargeSlot = new SimpleContainer(1);

    private int tickCounter = 0;
    /**
     * Energy inserted by the latest run, written only by tick and read through getEnergyGenerated.
     */
    private int energyGenerated;

    public ExpGeneratorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EXP_GENERATOR.get(), pos, state);
        // Capacity and both transfer limits are read from Config once, when the block entity is
        // built.
        this.energy = new SimpleEnergyHandler(
            Config.MAX_ENERGY.get(),
            Config.MAX_TRANSFER.get(),
            Config.MAX_TRANSFER.get()
        );
    }

    public EnergyHandler getEnergyHandler() {
        return energy;
    }

    public int getEnergyStored() {
        return energy.getAmountAsInt();
    }

    public int getMaxEnergy() {
        return energy.getCapacityAsInt();
    }

    public int getEnergyGenerated() {
        return energyGenerated;
    }

    public SimpleContainer getChargeSlot() {
        return chargeSlot;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ExpGeneratorBlockEntity be) {
        if (level.isClientSide()) return;

        be.tickCounter++;
        if (be.tickCounter < TICK_INTERVAL) return;
        be.tickCounter = 0;

        // One XP (20 mB) per tick since the last run, as far as the tank holds it.
        int xpAvailable = Math.min(TICK_INTERVAL, be.tank.getFluid().getAmount() / MB_PER_XP);

        // Reset on each run, so the value reports only the FE made by the latest run.
        be.energyGenerated = 0;
        if (xpAvailable > 0) {
            int ratio = Config.XP_TO_FE_RATIO.get();
            // Only the whole XP whose FE fits in the buffer are converted; a simulated insert finds
            // how many.
            int xpEquivalent;
            try (Transaction simulation = Transaction.openRoot()) {
                // Computed as long and capped, so xpAvailable * ratio cannot wrap in the int cast.
                long feAvailable = Math.min(Integer.MAX_VALUE, (long) xpAvailable * ratio);
                // The simulation closes without a commit, so its insert is rolled back, and
                // dividing by ratio drops a partly fitting XP. Example with ratio 100: 700 FE
                // offered and 250 accepted give 2 XP.
                xpEquivalent = be.energy.insert((int) feAvailable, simulation) / ratio;
            }
            // Continuing the example, 2 XP at ratio 100 is 200 FE, the amount really inserted, and
            // 40 mB is drained below.
            int feProduced = xpEquivalent * ratio;

            try (Transaction tx = Transaction.openRoot()) {
                int inserted = be.energy.insert(feProduced, tx);
                tx.commit();
                be.energyGenerated = inserted;
            }
            // Only the converted XP leaves the tank.
            be.tank.drain(xpEquivalent * MB_PER_XP, IFluidHandler.FluidAction.EXECUTE);
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        energy.serialize(output.child("Energy"));
        // The slot is written as a one-element list so ContainerHelper can store it under its own
        // child.
        NonNullList<ItemStack> list = NonNullList.withSize(1, ItemStack.EMPTY);
        list.set(0, chargeSlot.getItem(0));
        ContainerHelper.saveAllItems(output.child("ChargeSlot"), list);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing child leaves the current energy or slot contents as they are.
        input.child("Energy").ifPresent(energy::deserialize);
        input.child("ChargeSlot").ifPresent(child -> {
            NonNullList<ItemStack> items = NonNullList.withSize(1, ItemStack.EMPTY);
            ContainerHelper.loadAllItems(child, items);
            chargeSlot.setItem(0, items.get(0));
        });
    }
}
