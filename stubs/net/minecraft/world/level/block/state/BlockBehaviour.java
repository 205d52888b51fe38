// Stand-in for Minecraft's BlockBehaviour: the block behaviour that the game calls through a block state.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected BlockBehaviour(Properties properties) {
    }

    protected static <B extends Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        // Ignores the factory and returns a codec with nothing in it, whereas Minecraft's builds
        // the block from decoded properties.
        return new MapCodec<>();
    }

    protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos,
                                          Player player, InteractionHand hand, BlockHitResult hitResult) {
        return InteractionResult.TRY_WITH_EMPTY_HAND;
    }

    protected VoxelShape getOcclusionShape(BlockState state) {
        return Shapes.block();
    }

    protected boolean isSignalSource(BlockState state) {
        return false;
    }

    public static class Properties {
        public static Properties of() {
            return new Properties();
        }
    }
}
