/*
 * Wires the mod's client side into NeoForge's event bus. It binds three menu types to their
 * screens, registers one key mapping, and turns key presses and sneak-scrolling into packets for
 * the server. The key mapping must be registered through onRegisterKeyMappings before onClientTick
 * can see any clicks from it. Both payloads are built with no arguments, so the client sends only
 * the fact that the action happened.
 */
package cn.quamebex.better_exp_storage;

import cn.quamebex.better_exp_storage.item.custom.ExpStorageBookItem;
import cn.quamebex.better_exp_storage.network.SwitchBookModePayload;
import cn.quamebex.better_exp_storage.network.ToggleAutoStorePayload;
import cn.quamebex.better_exp_storage.screen.ExpCollectorScreen;
import cn.quamebex.better_exp_storage.screen.ExpGeneratorScreen;
import cn.quamebex.better_exp_storage.screen.ExpHyperspaceScreen;
import cn.quamebex.better_exp_storage.screen.ModMenuTypes;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = "better_exp_storage", value = Dist.CLIENT)
public class BetterExpStorageClient {

    /**
     * Defaults to the V key and is listed under the misc category, where players can rebind it.
     */
    public static final KeyMapping TOGGLE_AUTO_STORE = new KeyMapping(
            "key.better_exp_storage.toggle_auto_store", GLFW.GLFW_KEY_V, KeyMapping.Category.MISC);

    @SubscribeEvent
    static void onRegisterScreens(RegisterMenuScreensEvent event) {
        // Pairs each menu type with the screen the client builds when the server opens that menu;
        // the blocks open these menus with openMenu on the server.
        event.register(ModMenuTypes.EXP_HYPERSPACE.get(), ExpHyperspaceScreen::new);
        event.register(ModMenuTypes.EXP_COLLECTOR.get(), ExpCollectorScreen::new);
        event.register(ModMenuTypes.EXP_GENERATOR.get(), ExpGeneratorScreen::new);
    }

    @SubscribeEvent
    static void onClientSetup(FMLClientSetupEvent event) {
        BetterExpStorage.LOGGER.info("HELLO FROM CLIENT SETUP");
        // Logs the signed-in user's name once during client setup.
        BetterExpStorage.LOGGER.info("MINECRAFT NAME >> {}", Minecraft.getInstance().getUser().getName());
    }

    @SubscribeEvent
    static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
        // Without this registration, consumeClick in onClientTick never reports a press.
        event.register(TOGGLE_AUTO_STORE);
    }

    @SubscribeEvent
    static void onClientTick(ClientTickEvent.Post event) {
        // Each press of the auto-store key asks the server to flip the held book's auto-store flag.
        while (TOGGLE_AUTO_STORE.consumeClick()) {
            // consumeClick hands back one queued press per call, so two presses within one tick
            // send two packets.
            ClientPacketDistributor.sendToServer(new ToggleAutoStorePayload());
        }
    }

    @SubscribeEvent
    static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        // Sneaking with a book in the main hand, the wheel switches the book's mode instead of the
        // hotbar slot.
        Player player = Minecraft.getInstance().player;
        // The scroll direction is never read, so each wheel event that passes this check sends
        // exactly one switch request, whichever way the wheel turned.
        if (player != null && player.isShiftKeyDown()
                && player.getMainHandItem().getItem() instanceof ExpStorageBookItem) {
            ClientPacketDistributor.sendToServer(new SwitchBookModePayload());
            // Cancelling keeps the same scroll from also moving the hotbar selection.
            event.setCanceled(true);
        }
    }
}
