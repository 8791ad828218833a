// Stand-in for NeoForge's ModConfigEvent: only the members this project calls.
package net.neoforged.fml.event.config;

public class ModConfigEvent {
}
