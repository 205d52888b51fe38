package cn.quamebex.better_exp_storage.item.custom;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/**
 * Block item of the exp_generator block; the block moves its stored fluid and energy to and from
 * this item.
 */
public class ExpGeneratorBlockItem extends BlockItem {

    /**
     * Plain BlockItem. The block reads and writes the fluid and energy components.
     */
    public ExpGeneratorBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
}
