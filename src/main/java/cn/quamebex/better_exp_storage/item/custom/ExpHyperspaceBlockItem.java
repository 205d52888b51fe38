package cn.quamebex.better_exp_storage.item.custom;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.block.Block;

/**
 * Block item of the exp_hyperspace and exp_collector blocks; the blocks move their stored fluid
 * to and from this item.
 */
public class ExpHyperspaceBlockItem extends BlockItem {

    /**
     * Plain BlockItem. The blocks read and write the fluid component.
     */
    public ExpHyperspaceBlockItem(Block block, Properties properties) {
        super(block, properties);
    }
}
