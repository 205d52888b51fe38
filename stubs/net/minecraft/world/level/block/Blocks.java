// Stand-in for Minecraft's Blocks: air, and a redstone block as the one signal source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
    public static final Block REDSTONE_BLOCK = new Block(BlockBehaviour.Properties.of()) {
        @Override
        protected boolean isSignalSource(BlockState state) {
            return true;
        }
    };
}
