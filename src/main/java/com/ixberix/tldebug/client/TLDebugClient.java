/*
 * Client-side setup that attaches the tooltip fix listener to the game event bus.
 */
package com.ixberix.tldebug.client;

import com.ixberix.tldebug.client.tooltip.SLRLegendaryTooltipFixEvents;

import net.neoforged.neoforge.common.NeoForge;

public final class TLDebugClient {
    public static void register() {
        SLRLegendaryTooltipFixEvents.register(NeoForge.EVENT_BUS);
    }

    private TLDebugClient() {}
}
