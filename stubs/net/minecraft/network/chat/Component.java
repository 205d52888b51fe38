// Stand-in for Minecraft's Component: literal or translated text, translated from the loaded en_us lang files.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component {
    /** Every loaded translation, filled by the loader from assets/<ns>/lang/en_us.json. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** The stand-in reads text, not colours, so the style is not kept. */
    public Component withStyle(ChatFormatting style) {
        return this;
    }

    /** The text as the player reads it; an unknown key shows the key itself. */
    public String getString() {
        if (args == null) {
            return text;
        }
        String template = LANGUAGE.getOrDefault(text, text);
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        try {
            // Any Java format spec works here; Minecraft's translation fills only %s and %n$s.
            return String.format(template, shown);
        } catch (IllegalFormatException e) {
            return template;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
