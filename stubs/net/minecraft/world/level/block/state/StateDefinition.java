// Stand-in for Minecraft's StateDefinition: the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public final class StateDefinition<O, S> {
    private final S any;

    private StateDefinition(S any) {
        this.any = any;
    }

    public S any() {
        return any;
    }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<BooleanProperty, Boolean> values = new LinkedHashMap<>();

        public Builder(O owner) {
            this.owner = owner;
        }

        public Builder<O, S> add(BooleanProperty... properties) {
            for (BooleanProperty property : properties) {
                values.put(property, false);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public StateDefinition<O, S> create() {
            // Only the one state with every property false is built, unlike Minecraft, which makes
            // every combination up front.
            return new StateDefinition<>((S) new BlockState((Block) owner, Map.copyOf(values)));
        }
    }
}
