// Stand-in for NeoForge's ClientPlayerNetworkEvent: the client's connection to a server changing.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    /** The client is leaving the server. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
