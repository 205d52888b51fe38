// Stand-in for Minecraft's KeyMapping: a named key, counting the presses not yet handled.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class KeyMapping {
    /** Every registered mapping. */
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final int key;
    private int clickCount;

    /** The stand-in has no controls screen, so only the key is kept. */
    public KeyMapping(String name, int key, Category category) {
        // Unlike the game's, this does not add itself to ALL.
        this.key = key;
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** A press of the key, as the game's keyboard handler passes it to every mapping on that key. */
    public static void click(int key) {
        for (KeyMapping mapping : ALL) {
            if (mapping.key == key) {
                mapping.clickCount++;
            }
        }
    }

    public record Category(Identifier id) {
        public static final Category MISC = new Category(Identifier.parse("misc"));
    }
}
