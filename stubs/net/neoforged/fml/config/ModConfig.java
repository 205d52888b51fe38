// Stand-in for FML's ModConfig: a mod's config spec and the TOML file under <game dir>/config that fills it.
package net.neoforged.fml.config;

import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ModConfig {
    /** Every registered config, in the order mods registered them. */
    public static final List<ModConfig> ALL = new ArrayList<>();

    private final ModConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.spec = spec;
        this.fileName = modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml";
    }

    /** Reads the file into the spec; values the file lacks, or holds out of range, take their defaults. */
    public void load(Path gameDir) {
        Path file = gameDir.resolve("config").resolve(fileName);
        if (!Files.exists(file)) {
            // A missing file only takes the defaults here and is not written, unlike NeoForge,
            // which creates it.
            spec.acceptConfig(null);
            return;
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            spec.acceptConfig(new TomlParser().parse(reader));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
