/*
 * Defines one boolean option, on by default, and exposes its current value through a static
 * getter.
 */
package com.ixberix.tldebug.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Visual safeguard for the narrow SLR custom-tooltip layering Legendary Tooltips can leave behind. */
public final class TooltipFixConfig {
    public static final boolean DEFAULT_TOOLTIP_FIX = true;

    /**
     * Set only by define, so calling tooltipFix() before define has run throws a
     * NullPointerException.
     */
    private static ModConfigSpec.BooleanValue tooltipFix;

    private TooltipFixConfig() {}

    public static void define(ModConfigSpec.Builder builder) {
        tooltipFix = builder
            .comment(
                "Repairs the SLR custom-tooltip text layer when Legendary Tooltips is installed.",
                "Only matching SLR custom item tooltips are adjusted; unrelated tooltips are untouched.")
            .define("tooltip_fix", DEFAULT_TOOLTIP_FIX);
    }

    public static boolean tooltipFix() {
        return tooltipFix.get();
    }
}
