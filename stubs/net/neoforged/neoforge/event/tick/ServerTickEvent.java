// Stand-in for NeoForge's ServerTickEvent: only the members this project calls.
package net.neoforged.neoforge.event.tick;

public class ServerTickEvent {
}
