/*
 * Block entity holding liquid experience in one tank; the collector and generator build on it. Any
 * change to the tank contents marks the block entity dirty and updates the block's HAS_EXPERIENCE
 * state, so the block shows whether the tank is empty. The tank is saved under "Tank", and after
 * loading the block state is brought in line again.
 */
package cn.quamebex.better_exp_storage.block.entity;

import cn.quamebex.better_exp_storage.block.ExpHyperspaceBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.IFluidHandler;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class ExpHyperspaceBlockEntity extends BlockEntity {

    /**
     * The largest int, so the tank is bounded only by the int range of fluid amounts.
     */
    public static final int CAPACITY = Integer.MAX_VALUE;
    private static final TagKey<Fluid> EXPERIENCE =
        FluidTags.create(Identifier.fromNamespaceAndPath("c", "experience"));

    /**
     * Fill accepts only fluids in the c:experience tag and refuses all others.
     */
    protected final FluidTank tank = new FluidTank(CAPACITY,
            fs -> fs.getFluid().builtInRegistryHolder().is(EXPERIENCE)) {
        @Override
        protected void onContentsChanged() {
            ExpHyperspaceBlockEntity.this.setChanged();
            ExpHyperspaceBlockEntity.this.syncBlockState();
        }
    };

    /**
     * Used for the plain hyperspace block; subclasses pass their own type through the protected
     * constructor.
     */
    public ExpHyperspaceBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.EXP_HYPERSPACE.get(), pos, state);
    }

    protected ExpHyperspaceBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public IFluidHandler getFluidHandler() {
        return tank;
    }

    public FluidStack getStoredFluid() {
        return tank.getFluid();
    }

    public void syncBlockState() {
        // Runs only on the server and only once the block entity is in a level; during loading the
        // level can still be null.
        if (level != null && !level.isClientSide()) {
            BlockState state = getBlockState();
            if (state.hasProperty(ExpHyperspaceBlock.HAS_EXPERIENCE)) {
                boolean hasExperience = !tank.getFluid().isEmpty();
                // The block is set only when the flag differs, so not every contents change causes
                // a block update.
                if (state.getValue(ExpHyperspaceBlock.HAS_EXPERIENCE) != hasExperience) {
                    // Flag 3 notifies neighbours and sends the change to clients.
                    level.setBlock(worldPosition,
                        state.setValue(ExpHyperspaceBlock.HAS_EXPERIENCE, hasExperience), 3);
                }
            }
        }
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        tank.serialize(output.child("Tank"));
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        input.child("Tank").ifPresent(tank::deserialize);
        // Brings the flag in line with the loaded contents when the level is already present.
        syncBlockState();
    }
}
