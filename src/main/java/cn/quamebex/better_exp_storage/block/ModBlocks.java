/*
 * Declares the mod's three blocks on one register, which BetterExpStorage attaches to the mod bus.
 * Each entry is a handle that resolves only after registration, so get() must not run earlier.
 */
package cn.quamebex.better_exp_storage.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers the three storage blocks; their block items are registered in ModItems.
 */
public class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("better_exp_storage");

    /**
     * All three use default block properties, and the supplier builds them at registration time.
     */
    public static final DeferredBlock<Block> EXP_HYPERSPACE = BLOCKS.registerBlock("exp_hyperspace",
            ExpHyperspaceBlock::new, () -> BlockBehaviour.Properties.of());
    public static final DeferredBlock<Block> EXP_COLLECTOR = BLOCKS.registerBlock("exp_collector",
            ExpCollectorBlock::new, () -> BlockBehaviour.Properties.of());
    public static final DeferredBlock<Block> EXP_GENERATOR = BLOCKS.registerBlock("exp_generator",
            ExpGeneratorBlock::new, () -> BlockBehaviour.Properties.of());
}
