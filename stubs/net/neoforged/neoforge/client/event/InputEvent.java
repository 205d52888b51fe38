// Stand-in for NeoForge's InputEvent: input the client received.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class InputEvent extends Event {
    /** A turn of the mouse wheel; cancelling it keeps the game from scrolling the hotbar. */
    public static class MouseScrollingEvent extends InputEvent implements ICancellableEvent {
    }
}
