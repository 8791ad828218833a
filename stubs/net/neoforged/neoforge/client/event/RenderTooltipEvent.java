// Stand-in for NeoForge's RenderTooltipEvent: only the members this project calls.
package net.neoforged.neoforge.client.event;

public class RenderTooltipEvent {
}
