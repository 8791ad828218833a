// Stand-in for NeoForge's ServerStoppingEvent: only the members this project calls.
package net.neoforged.neoforge.event.server;

public class ServerStoppingEvent {
}
