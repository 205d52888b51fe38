// Stand-in for Minecraft's TagKey: a tag of one registry, read from data/<ns>/tags/<registry>/<path>.json on the classpath.
package net.minecraft.tags;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;

public record TagKey<T>(String registry, Identifier location) {
    private static final Map<TagKey<?>, Set<String>> CONTENTS = new ConcurrentHashMap<>();

    /** Whether the entry with this id is in the tag; every file of the tag on the classpath adds to it. */
    public boolean contains(Identifier id) {
        return id != null && CONTENTS.computeIfAbsent(this, TagKey::read).contains(id.toString());
    }

    private static Set<String> read(TagKey<?> tag) {
        Set<String> values = new HashSet<>();
        String file = "data/" + tag.location.namespace() + "/tags/" + tag.registry + "/" + tag.location.path() + ".json";
        try {
            for (URL url : Collections.list(TagKey.class.getClassLoader().getResources(file))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement value : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")) {
                        // Plain ids only: a #tag entry never matches, an object entry throws and
                        // replace is ignored, unlike Minecraft.
                        values.add(value.getAsString());
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return values;
    }
}
