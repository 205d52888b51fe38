package cn.quamebex.better_exp_storage;

import cn.quamebex.better_exp_storage.screen.ExpCollectorScreen;
import cn.quamebex.better_exp_storage.screen.ExpGeneratorScreen;
import cn.quamebex.better_exp_storage.screen.ExpHyperspaceScreen;
import cn.quamebex.better_exp_storage.screen.ModMenuTypes;

import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Client-only subscriber, so screen classes are never loaded on a dedicated server.
 */
@EventBusSubscriber(modid = "better_exp_storage", value = Dist.CLIENT)
public class BetterExpStorageClient {

    @SubscribeEvent
    static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // Each menu type must be paired with its screen here, or opening that menu on the client
        // shows nothing.
        event.register(ModMenuTypes.EXP_HYPERSPACE.get(), ExpHyperspaceScreen::new);
        event.register(ModMenuTypes.EXP_COLLECTOR.get(), ExpCollectorScreen::new);
        event.register(ModMenuTypes.EXP_GENERATOR.get(), ExpGeneratorScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        BetterExpStorage.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Logs the signed-in user name once during client setup.
        BetterExpStorage.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }
}
