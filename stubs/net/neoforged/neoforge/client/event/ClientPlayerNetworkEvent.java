// Stand-in for the host (NeoForge): ClientPlayerNetworkEvent, only the members this mod calls.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /**
     * The client is joining a server.
     */
    public static class LoggingIn extends ClientPlayerNetworkEvent {
    }
}
