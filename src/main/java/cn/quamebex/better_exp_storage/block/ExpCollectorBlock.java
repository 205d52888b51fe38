/*
 * A hyperspace-block variant whose block entity is ExpCollectorBlockEntity, whose ticker calls
 * ExpCollectorBlockEntity.tick, and whose GUI is ExpCollectorMenu. It keeps the HAS_EXPERIENCE
 * state, occlusion shape, fluid-keeping survival break, pick-block and fluid restore on placement
 * from ExpHyperspaceBlock. It overrides only the wrench and right-click handling. Unlike the
 * parent's useItemOn, its wrench path does not call saveExtraDropData.
 */
package cn.quamebex.better_exp_storage.block;

import cn.quamebex.better_exp_storage.block.entity.ExpCollectorBlockEntity;
import cn.quamebex.better_exp_storage.block.entity.ExpHyperspaceBlockEntity;
import cn.quamebex.better_exp_storage.block.entity.ModBlockEntities;
import cn.quamebex.better_exp_storage.component.ModDataComponents;
import cn.quamebex.better_exp_storage.screen.ExpCollectorMenu;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.fluids.SimpleFluidContent;

import org.jetbrains.annotations.Nullable;

public class ExpCollectorBlock extends ExpHyperspaceBlock {

    /**
     * codec() returns this codec so the block is described as this subclass and not as
     * ExpHyperspaceBlock.
     */
    public static final MapCodec<ExpCollectorBlock> CODEC = simpleCodec(ExpCollectorBlock::new);

    public ExpCollectorBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<ExpCollectorBlock> codec() {
        return CODEC;
    }

    @Override
    @Nullable
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        // This override is what gives a placed collector the collector entity instead of the
        // parent's ExpHyperspaceBlockEntity.
        return new ExpCollectorBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state,
                                                                   BlockEntityType<T> type) {
        // createTickerHelper yields the ticker only when the requested type is EXP_COLLECTOR and
        // returns null otherwise. No client or server check is made here.
        return createTickerHelper(type, ModBlockEntities.EXP_COLLECTOR.get(),
                (tickLevel, tickPos, tickState, tickEntity) ->
                        ExpCollectorBlockEntity.tick(tickLevel, tickPos, tickState, tickEntity));
    }

    /**
     * Wrench handling: shift+right-click → drop this exp_collector block (preserves stored fluid).
     * Right-click → open GUI.
     */
    @Override
    protected InteractionResult useItemOn(
            ItemStack stack, BlockState state, Level level, BlockPos pos,
            Player player, InteractionHand hand, BlockHitResult hitResult) {
        BlockEntity be = level.getBlockEntity(pos);

        // All four conditions hold only on the server, for a sneaking player holding a
        // wrench-tagged item over an ExpHyperspaceBlockEntity. On the client the same click falls
        // through to TRY_WITH_EMPTY_HAND.
        if (player.isShiftKeyDown() && isWrench(stack) && !level.isClientSide()
                && be instanceof ExpHyperspaceBlockEntity he) {
            ItemStack drop = new ItemStack(this);
            var fluid = he.getStoredFluid();
            if (!fluid.isEmpty()) {
                // The fluid is kept as a FLUID_CONTENT component, which
                // ExpHyperspaceBlock.setPlacedBy fills back into the tank when the item is placed.
                drop.set(ModDataComponents.FLUID_CONTENT.get(),
                        SimpleFluidContent.copyOf(fluid));
            }
            // The item goes to the player's inventory first and pops at the block position only
            // when it does not fit.
            if (!player.addItem(drop)) {
                popResource(level, pos, drop);
            }
            // The drop is fully built before removal, because the fluid is read from the block
            // entity that removal discards.
            level.removeBlock(pos, false);
            return InteractionResult.SUCCESS_SERVER;
        }

        // A sneaking click that is not a server-side wrench removal is declined here, so the game
        // tries the empty-hand interaction instead.
        if (player.isShiftKeyDown()) return InteractionResult.TRY_WITH_EMPTY_HAND;

        if (!level.isClientSide()) {
            // Only the server opens the menu, passing it this block's position.
            player.openMenu(new SimpleMenuProvider(
                    (containerId, inv, p) -> new ExpCollectorMenu(containerId, inv, pos),
                    Component.translatable("block.better_exp_storage.exp_collector")));
        }
        return InteractionResult.SUCCESS_SERVER;
    }
}
