// Stand-in for Minecraft's ValueOutput: writes named values and children into a save tree.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

public class ValueOutput {
    private final Map<String, Object> tree = new LinkedHashMap<>();

    public void putInt(String key, int value) {
        tree.put(key, value);
    }

    public void putString(String key, String value) {
        tree.put(key, value);
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        tree.put(key, codec.encode(value));
    }

    public ValueOutput child(String key) {
        ValueOutput child = new ValueOutput();
        tree.put(key, child.tree);
        return child;
    }

    /** Reads back what was written. */
    public ValueInput toInput() {
        return new ValueInput(tree);
    }
}
