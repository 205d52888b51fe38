// Stand-in for Minecraft's ValueInput: reads named values and children from a save tree.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.Map;
import java.util.Optional;

public class ValueInput {
    private final Map<String, Object> tree;

    public ValueInput(Map<String, Object> tree) {
        this.tree = tree;
    }

    public Optional<Integer> getInt(String key) {
        return tree.get(key) instanceof Integer value ? Optional.of(value) : Optional.empty();
    }

    public Optional<String> getString(String key) {
        return tree.get(key) instanceof String value ? Optional.of(value) : Optional.empty();
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        return Optional.ofNullable(tree.get(key)).map(codec::decode);
    }

    @SuppressWarnings("unchecked")
    public Optional<ValueInput> child(String key) {
        return tree.get(key) instanceof Map<?, ?> child ? Optional.of(new ValueInput((Map<String, Object>) child)) : Optional.empty();
    }
}
