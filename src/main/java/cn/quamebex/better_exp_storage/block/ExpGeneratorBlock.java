/*
 * A hyperspace-block variant whose ExpGeneratorBlockEntity also holds FE energy and a charge slot.
 * It is ticked through ExpGeneratorBlockEntity.tick and opened as ExpGeneratorMenu. The wrench,
 * survival-break and pick-block paths write both the fluid and the energy onto the item as data
 * components. setPlacedBy restores them: the parent restores the fluid and this class adds the
 * energy. The charge slot's contents never ride on the item; they are scattered into the world
 * when a wrench removes the block or a survival player breaks it.
 */
package cn.quamebex.better_exp_storage.block;

import cn.quamebex.better_exp_storage.block.entity.ExpGeneratorBlockEntity;
import cn.quamebex.better_exp_storage.block.entity.ExpHyperspaceBlockEntity;
import cn.quamebex.better_exp_storage.block.entity.ModBlockEntities;
import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.screen.ExpGeneratorMenu;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.fluids.SimpleFluidContent;
import net.neoforged.neoforge.transfer.energy.SimpleEnergyHandler;

import org.jetbrains.annotations.Nullable;

public class ExpGeneratorBlock extends ExpHyperspaceBlock {

    public static final MapCodec<ExpGeneratorBlock> CODEC = simpleCodec(ExpGeneratorBlock::new);

    public ExpGeneratorBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<ExpGeneratorBlock> codec() {
        return CODEC;
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ExpGeneratorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                   BlockEntityType<T> type) {
        // Returns the ticker only when the type is EXP_GENERATOR; for any other type
        // createTickerHelper gives null.
        return createTickerHelper(type, ModBlockEntities.EXP_GENERATOR.get(),
                (tickLevel, tickPos, tickState, tickEntity) ->
                        ExpGeneratorBlockEntity.tick(tickLevel, tickPos, tickState, tickEntity));
    }

    @Override
    protected InteractionResult useItemOn(
            ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hitResult) {
        BlockEntity be = level.getBlockEntity(pos);

        // Same gate as the parent: server side only, sneaking, holding an item in either wrench
        // tag.
        if (player.isShiftKeyDown() && isWrench(stack) && !level.isClientSide()
                && be instanceof ExpHyperspaceBlockEntity he) {
            ItemStack drop = new ItemStack(this);
            var fluid = he.getStoredFluid();
            if (!fluid.isEmpty()) {
                drop.set(ModDataComponents.FLUID_CONTENT.get(),
                        SimpleFluidContent.copyOf(fluid));
            }
            // Energy is written only when positive, so an empty generator gives an item without
            // ENERGY_STORED, which setPlacedBy reads as 0.
            if (be instanceof ExpGeneratorBlockEntity ge && ge.getEnergyStored() > 0) {
                drop.set(ModDataComponents.ENERGY_STORED.get(), ge.getEnergyStored());
            }
            // The item goes to the inventory first and pops at the block only if the inventory is
            // full.
            if (!player.addItem(drop)) {
                popResource(level, pos, drop);
            }
            if (be instanceof ExpGeneratorBlockEntity ge) {
                // Charge-slot items are scattered at the block because the dropped item carries
                // only fluid and energy.
                Containers.dropContents(level, pos, ge.getChargeSlot());
            }
            level.removeBlock(pos, false);
            return InteractionResult.SUCCESS_SERVER;
        }

        // A sneaking click that is not a server-side wrench removal is declined, letting the
        // empty-hand interaction run.
        if (player.isShiftKeyDown()) return InteractionResult.TRY_WITH_EMPTY_HAND;

        if (!level.isClientSide()) {
            player.openMenu(new SimpleMenuProvider(
                    (containerId, inv, p) -> new ExpGeneratorMenu(containerId, inv, pos),
                    Component.translatable("block.better_exp_storage.exp_generator")));
        }
        return InteractionResult.SUCCESS_SERVER;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        BlockEntity be = level.getBlockEntity(pos);
        // On the server, for non-creative players, this builds the drop itself instead of calling
        // the parent, whose version would keep only the fluid. Creative players and the client
        // fall through to ExpHyperspaceBlock.playerWillDestroy.
        if (be instanceof ExpGeneratorBlockEntity ge && !level.isClientSide() && !player.isCreative()) {
            ItemStack drop = new ItemStack(this);
            var fluid = ge.getStoredFluid();
            if (!fluid.isEmpty()) {
                drop.set(ModDataComponents.FLUID_CONTENT.get(),
                        SimpleFluidContent.copyOf(fluid));
            }
            // Read before the block is removed, since removal discards the block entity holding
            // it.
            int energy = ge.getEnergyStored();
            if (energy > 0) {
                drop.set(ModDataComponents.ENERGY_STORED.get(), energy);
            }
            popResource(level, pos, drop);
            Containers.dropContents(level, pos, ge.getChargeSlot());
            level.removeBlock(pos, false);
            return state;
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state,
                            @Nullable LivingEntity placer, ItemStack stack) {
        // The parent call refills the fluid from FLUID_CONTENT; only the energy is handled below.
        super.setPlacedBy(level, pos, state, placer, stack);
        if (!level.isClientSide()) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof ExpGeneratorBlockEntity ge) {
                // A missing component reads as 0, so a generator placed from a plain item starts
                // with no energy.
                int energy = stack.getOrDefault(ModDataComponents.ENERGY_STORED.get(), 0);
                // Example: an item carrying 1,500,000 FE, placed where getMaxEnergy() returns
                // 1,000,000, starts at 1,000,000, and the other 500,000 is not kept.
                if (energy > 0) {
                    // All the carried energy comes back, up to the capacity; an insert would be
                    // capped at the transfer rate.
                    ((SimpleEnergyHandler) ge.getEnergyHandler())
                            .set(Math.min(energy, ge.getMaxEnergy()));
                }
            }
        }
    }

    @Override
    public ItemStack getCloneItemStack(LevelReader level, BlockPos pos,
                                       BlockState state, boolean includeData,
                                       Player player) {
        // The parent call already adds the fluid component; this adds the energy, so a pick-block
        // copy carries both.
        ItemStack stack = super.getCloneItemStack(level, pos, state, includeData, player);
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof ExpGeneratorBlockEntity ge) {
            int energy = ge.getEnergyStored();
            if (energy > 0) {
                stack.set(ModDataComponents.ENERGY_STORED.get(), energy);
            }
        }
        return stack;
    }
}
