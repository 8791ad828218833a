/*
 * On each tooltip colour event, translates the tooltip pose forward in depth by the compensation
 * from the compat class. This happens only when the fix is enabled in config, the stack is
 * non-empty, both conflicting mods are loaded and the stack uses a custom tooltip.
 */
package com.ixberix.tldebug.client.tooltip;

import com.ixberix.tldebug.config.TooltipFixConfig;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;

public final class SLRLegendaryTooltipFixEvents {
    public static void register(IEventBus gameBus) {
        gameBus.addListener(SLRLegendaryTooltipFixEvents::onTooltipColor);
    }

    private static void onTooltipColor(RenderTooltipEvent.Color event) {
        // The reflective lookup comes last, so it is skipped whenever a config, stack or mod check
        // fails.
        if (!TooltipFixConfig.tooltipFix()
                || event.getItemStack().isEmpty()
                || !SLRLegendaryTooltipCompat.conflictModsLoaded()
                || !SLRLegendaryTooltipCompat.usesSlrCustomTooltip(event.getItemStack())) {
            return;
        }

        // Push the pose forward by the current legendary tooltip layer offset.
        float compensation = SLRLegendaryTooltipCompat.currentLegendaryLayerOffset();
        // A zero offset comes only from a missing bridge, a null context or a failed call, so the
        // pose is left untouched in those cases.
        if (compensation > 0.0F) {
            event.getGraphics().pose().translate(0.0F, 0.0F, compensation);
        }
    }

    private SLRLegendaryTooltipFixEvents() {}
}
