// Stand-in for NeoForge's ScreenEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class ScreenEvent {
}
