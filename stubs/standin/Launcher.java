// Stand-in for the game's launcher and FML's loader: finds the mods, wires their subscribers, fires the loading events, starts the client.
package standin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Launcher {
    private static final Logger LOGGER = LoggerFactory.getLogger(Launcher.class);
    /** The registries in the order the game fills them. */
    public static final List<Registry<?>> REGISTRIES = List.of(BuiltInRegistries.DATA_COMPONENT_TYPE,
            NeoForgeRegistries.FLUID_TYPES, BuiltInRegistries.FLUID, BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
            BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB);
    private static final Map<String, IEventBus> MOD_BUSES = new LinkedHashMap<>();
    /** Every recipe file of data/<ns>/recipe on the classpath. */
    public static final List<JsonObject> RECIPES = new ArrayList<>();

    /** The game directory; configs are read from its config folder. */
    public static Path gameDir = Path.of(System.getProperty("standin.gameDir", "run"));
    private static boolean booted;

    public static void main(String[] args) {
        boot();
        for (Registry<?> registry : REGISTRIES) {
            List<Identifier> modEntries = registry.keySet().stream().filter(id -> !id.namespace().equals("minecraft")).toList();
            LOGGER.info("{}: {}", registry, modEntries);
        }
        Minecraft.getInstance().stop();
    }

    /** Loads every mod on the classpath and starts the client; later calls do nothing. */
    public static synchronized void boot() {
        if (booted) {
            return;
        }
        booted = true;
        System.setProperty("java.awt.headless", "true");
        // The vanilla fluids and items register themselves as their classes load.
        LOGGER.debug("Vanilla fluid {} and item {}", Fluids.EMPTY, Items.AIR);
        Set<String> modIds = findMods();
        ModList.get().modIds.addAll(modIds);
        // The Curios stand-in in stubs/ is always present.
        ModList.get().modIds.add("curios");
        try (ScanResult scan = new ClassGraph().enableAnnotationInfo().scan()) {
            for (Resource lang : scan.getResourcesMatchingWildcard("assets/*/lang/en_us.json")) {
                try (Reader reader = new InputStreamReader(lang.open(), StandardCharsets.UTF_8)) {
                    JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                            .forEach(entry -> Component.LANGUAGE.put(entry.getKey(), entry.getValue().getAsString()));
                }
            }
            for (Resource recipe : scan.getResourcesMatchingWildcard("data/*/recipe/*.json")) {
                try (Reader reader = new InputStreamReader(recipe.open(), StandardCharsets.UTF_8)) {
                    RECIPES.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
            for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class)) {
                Class<?> modClass = info.loadClass();
                String modId = modClass.getAnnotation(Mod.class).value();
                if (modIds.contains(modId)) {
                    IEventBus modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
                    MOD_BUSES.put(modId, modBus);
                    construct(modClass, modBus, new ModContainer(modId, gameDir));
                    subscribe(scan, modId, modBus);
                }
            }
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
        // RegisterEvent fires here only for the registries listed in REGISTRIES, in that list's
        // order, whereas NeoForge fires it for every registry.
        for (Registry<?> registry : REGISTRIES) {
            postEach(() -> new RegisterEvent(registry));
        }
        postEach(RegisterCapabilitiesEvent::new);
        postEach(RegisterPayloadHandlersEvent::new);
        Minecraft.start(new User(System.getProperty("standin.user", "Dev")));
        postEach(RegisterKeyMappingsEvent::new);
        postEach(RegisterMenuScreensEvent::new);
        // FMLClientSetupEvent reaches the mods one after another on this thread, whereas FML
        // dispatches it to the mods in parallel.
        postEach(FMLClientSetupEvent::new);
        LOGGER.info("Loaded mods: {}", ModList.get().modIds);
    }

    /** Reads every registered config again from the game directory. */
    public static void reloadConfigs() {
        ModConfig.ALL.forEach(config -> config.load(gameDir));
    }

    private static Set<String> findMods() {
        Set<String> modIds = new LinkedHashSet<>();
        try {
            for (URL url : Collections.list(Launcher.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    List<Config> mods = new TomlParser().parse(reader).get("mods");
                    mods.forEach(mod -> modIds.add(mod.get("modId")));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read mods.toml", e);
        }
        return modIds;
    }

    private static void construct(Class<?> modClass, IEventBus modBus, ModContainer container) throws ReflectiveOperationException {
        // The first declared constructor is used, public or not, whereas FML requires the mod
        // class to have exactly one public constructor.
        Constructor<?> constructor = modClass.getDeclaredConstructors()[0];
        List<Object> args = new ArrayList<>();
        for (Class<?> type : constructor.getParameterTypes()) {
            // Any parameter that is not an IEventBus or a ModContainer gets Dist.CLIENT here,
            // whatever its type, whereas FML refuses a mod constructor with an unsupported
            // parameter type.
            args.add(type == IEventBus.class ? modBus : type == ModContainer.class ? container : Dist.CLIENT);
        }
        constructor.newInstance(args.toArray());
    }

    /** Each @SubscribeEvent method of the mod's subscribers listens on the mod bus for mod-bus events, else on the game bus. */
    private static void subscribe(ScanResult scan, String modId, IEventBus modBus) {
        for (ClassInfo info : scan.getClassesWithAnnotation(EventBusSubscriber.class)) {
            Class<?> type = info.loadClass();
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (!subscriber.modid().equals(modId) || !List.of(subscriber.value()).contains(Dist.CLIENT)) {
                continue;
            }
            for (Method method : type.getDeclaredMethods()) {
                SubscribeEvent annotation = method.getAnnotation(SubscribeEvent.class);
                if (annotation != null) {
                    Class<? extends Event> event = method.getParameterTypes()[0].asSubclass(Event.class);
                    listen(IModBusEvent.class.isAssignableFrom(event) ? modBus : NeoForge.EVENT_BUS, annotation, event, method);
                }
            }
        }
    }

    private static <T extends Event> void listen(IEventBus bus, SubscribeEvent annotation, Class<T> event, Method method) {
        method.setAccessible(true);
        bus.addListener(annotation.priority(), annotation.receiveCanceled(), event, e -> {
            try {
                method.invoke(null, e);
            } catch (InvocationTargetException ex) {
                throw ex.getCause() instanceof RuntimeException cause ? cause : new IllegalStateException(ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    private static void postEach(Supplier<? extends Event> event) {
        MOD_BUSES.values().forEach(bus -> bus.post(event.get()));
    }
}
