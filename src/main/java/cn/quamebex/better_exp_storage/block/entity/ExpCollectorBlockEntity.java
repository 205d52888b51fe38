/*
 * Pulls experience orbs from around the block into the liquid-experience tank it inherits, and
 * only on the server. The static tick does its work on every tenth call, and in signal mode only
 * while the block gets a redstone signal. It then turns each orb in a cube around the block into
 * fluid at 20 mB per point of XP. The radius and redstone mode are set by players, mark the block
 * entity dirty when changed, and are saved and loaded next to the parent's tank data.
 */
package cn.quamebex.better_exp_storage.block.entity;

import cn.quamebex.better_exp_storage.fluid.ModFluids;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;

public class ExpCollectorBlockEntity extends ExpHyperspaceBlockEntity {

    private static final int MB_PER_XP = 20;
    private static final int TICK_INTERVAL = 10;

    // 红石模式:0=常开, 1=红石信号启用
    public static final int REDSTONE_ALWAYS = 0;
    public static final int REDSTONE_SIGNAL = 1;

    private int collectionRadius = 5;
    private int redstoneMode = REDSTONE_ALWAYS;
    private int tickCounter = 0;

    public ExpCollectorBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.EXP_COLLECTOR.get(), pos, state);
    }

    public int getCollectionRadius() { return collectionRadius; }

    public void setCollectionRadius(int radius) {
        // Clamped to 1..10, so 15 becomes 10 and 0 becomes 1.
        this.collectionRadius = Math.max(1, Math.min(10, radius));
        this.setChanged();
    }

    public int getRedstoneMode() { return redstoneMode; }

    public void setRedstoneMode(int mode) {
        this.redstoneMode = mode;
        this.setChanged();
    }

    public void toggleRedstoneMode() {
        // Any mode other than REDSTONE_ALWAYS, including a value set through setRedstoneMode that
        // is neither constant, switches to REDSTONE_ALWAYS.
        setRedstoneMode(redstoneMode == REDSTONE_ALWAYS ? REDSTONE_SIGNAL : REDSTONE_ALWAYS);
    }

    public static void tick(Level level, BlockPos pos, BlockState state, ExpCollectorBlockEntity be) {
        if (level.isClientSide()) return;

        be.tickCounter++;
        // The counter counts 1..10 and resets, so the scan runs once every ten ticks.
        if (be.tickCounter < TICK_INTERVAL) return;
        be.tickCounter = 0;

        // 红石模式检查
        if (be.redstoneMode == REDSTONE_SIGNAL && !level.hasNeighborSignal(pos)) return;

        // AABB(pos) is the block's unit cube and inflate grows every side by the radius, so radius
        // 5 covers an 11x11x11 box.
        AABB area = new AABB(pos).inflate(be.collectionRadius);
        List<ExperienceOrb> orbs = level.getEntitiesOfClass(ExperienceOrb.class, area);

        if (orbs.isEmpty()) return;

        for (ExperienceOrb orb : orbs) {
            int value = orb.getValue();
            if (value <= 0) continue;

            // A merged orb holds count orbs of this value. Computed as long because value * count
            // * 20 can overflow an int; it is capped at Integer.MAX_VALUE before the narrowing cast.
            long mbToAdd = (long) value * orb.count * MB_PER_XP;
            if (mbToAdd > Integer.MAX_VALUE) mbToAdd = Integer.MAX_VALUE;

            // Example: value 3 and count 2 give 3 * 2 * 20 = 120 mB.
            FluidStack toFill = new FluidStack(
                ModFluids.LIQUID_EXPERIENCE.get(),
                (int) mbToAdd
            );

            int actuallyFilled = be.tank.fill(toFill, IFluidHandler.FluidAction.EXECUTE);

            if (actuallyFilled > 0) {
                orb.discard();
            }

            // A fill smaller than the offer means the tank is full, so the remaining orbs are left
            // for a later run.
            if (actuallyFilled < mbToAdd) {
                break;
            }
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("Radius", collectionRadius);
        output.putInt("RedstoneMode", redstoneMode);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys fall back to the same defaults the fields start with.
        this.collectionRadius = input.getInt("Radius").orElse(5);
        this.redstoneMode = input.getInt("RedstoneMode").orElse(REDSTONE_ALWAYS);
    }
}
