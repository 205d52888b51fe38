// Stand-in for NeoForge's ModConfigSpec: int config values by section, with defaults and ranges.
package net.neoforged.neoforge.common;

import com.electronwill.nightconfig.core.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class ModConfigSpec {
    private final List<IntValue> values;

    private ModConfigSpec(List<IntValue> values) {
        this.values = values;
    }

    /** Takes each value from the parsed file, or its default where the file is null or lacks or breaks it. */
    public void acceptConfig(Config data) {
        for (IntValue value : values) {
            Object raw = data == null ? null : data.get(value.path);
            // Falls back to the default without writing it back; NeoForge corrects the file.
            value.value = raw instanceof Number n && n.longValue() >= value.min && n.longValue() <= value.max
                    ? n.intValue() : value.defaultValue;
        }
    }

    public static class Builder {
        private final List<String> section = new ArrayList<>();
        private final List<IntValue> values = new ArrayList<>();

        public Builder push(String name) {
            section.add(name);
            return this;
        }

        public Builder pop() {
            section.remove(section.size() - 1);
            return this;
        }

        /**
         * Drops the comment, which NeoForge writes into the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            List<String> path = new ArrayList<>(section);
            path.add(name);
            IntValue value = new IntValue(path, defaultValue, min, max);
            values.add(value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }
    }

    public static class IntValue implements Supplier<Integer> {
        private final List<String> path;
        private final int defaultValue;
        private final int min;
        private final int max;
        private Integer value;

        private IntValue(List<String> path, int defaultValue, int min, int max) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
        }

        @Override
        public Integer get() {
            if (value == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + String.join(".", path));
            }
            return value;
        }
    }
}
