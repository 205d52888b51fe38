// Stand-in for Minecraft's BlockState: a block with values for its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block getBlock, Map<BooleanProperty, Boolean> values) {
    public boolean hasProperty(BooleanProperty property) {
        return values.containsKey(property);
    }

    public Boolean getValue(BooleanProperty property) {
        if (!hasProperty(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.name() + " as it does not exist");
        }
        return values.get(property);
    }

    public BlockState setValue(BooleanProperty property, boolean value) {
        if (!hasProperty(property)) {
            throw new IllegalArgumentException("Cannot set property " + property.name() + " as it does not exist");
        }
        Map<BooleanProperty, Boolean> changed = new HashMap<>(values);
        changed.put(property, value);
        // Makes a new record on each call, so equal states are not the same object, unlike
        // Minecraft, which returns the one cached state for these values.
        return new BlockState(getBlock, Map.copyOf(changed));
    }

    public boolean isSignalSource() {
        return getBlock.isSignalSource(this);
    }

    public InteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
        return getBlock.useItemOn(stack, this, level, hit.getBlockPos(), player, hand, hit);
    }
}
