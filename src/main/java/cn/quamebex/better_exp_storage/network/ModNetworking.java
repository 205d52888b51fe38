/*
 * Registers the mod's three client-to-server payloads on NeoForge's registrar, binding each type
 * to its codec and a static handler. The mode-switch and auto-store packets go to the handle
 * methods on their payload records, and the book-use packet goes to ExpBookUseHandler.
 */
package cn.quamebex.better_exp_storage.network;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ModNetworking {
    /**
     * Version string the registrar is created with; client and server must agree on it.
     */
    public static final String PROTOCOL_VERSION = "1";

    public static void register(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        
        // Register Switch Book Mode packet (Client -> Server)
        registrar.playToServer(
                SwitchBookModePayload.TYPE,
                SwitchBookModePayload.STREAM_CODEC,
                SwitchBookModePayload::handle
        );

        // Register Auto Store Toggle packet (Client -> Server)
        registrar.playToServer(
                ToggleAutoStorePayload.TYPE,
                ToggleAutoStorePayload.STREAM_CODEC,
                ToggleAutoStorePayload::handle
        );

        // Register Exp Book Use packet (Client -> Server)
        registrar.playToServer(
                ExpBookUsePayload.TYPE,
                ExpBookUsePayload.STREAM_CODEC,
                ExpBookUseHandler::handle
        );
    }
}
