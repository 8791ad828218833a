// Stand-in for NeoForge's ServerStoppedEvent: only the members this project calls.
package net.neoforged.neoforge.event.server;

public class ServerStoppedEvent {
}
