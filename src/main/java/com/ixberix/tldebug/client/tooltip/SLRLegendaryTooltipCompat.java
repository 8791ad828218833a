/*
 * Reaches two optional tooltip APIs through reflection, so nothing here links against them
 * directly. bridge() resolves three methods once, lazily and under a lock; if resolution fails it
 * logs a warning and leaves bridge null, and every query then returns a neutral false or 0. Later
 * invocation failures are caught, logged once through the flag, and also yield the neutral answer.
 * The layer offset grows with the current render context index.
 */
package com.ixberix.tldebug.client.tooltip;

import java.lang.reflect.Method;

import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class SLRLegendaryTooltipCompat {
    private static final Logger LOGGER = LoggerFactory.getLogger(SLRLegendaryTooltipCompat.class);
    private static final String SLR_MOD_ID = "sololeveling";
    private static final String LEGENDARY_TOOLTIPS_MOD_ID = "legendarytooltips";
    private static final float ITEM_LAYER_OFFSET = 90.0F;
    private static final float NESTED_LAYER_OFFSET = 30.0F;

    /**
     * This flag is set before the lookup runs, so a failed resolution is never retried and bridge
     * stays null.
     */
    private static volatile boolean bridgeAttempted;
    private static volatile Bridge bridge;
    private static volatile boolean invocationFailureLogged;

    static boolean conflictModsLoaded() {
        ModList mods = ModList.get();
        return mods.isLoaded(SLR_MOD_ID) && mods.isLoaded(LEGENDARY_TOOLTIPS_MOD_ID);
    }

    static boolean usesSlrCustomTooltip(ItemStack stack) {
        Bridge resolved = bridge();
        if (resolved == null) {
            return false;
        }
        try {
            // Any non-null result from find counts as the stack using a custom tooltip.
            return resolved.profileFind.invoke(null, stack) != null;
        } catch (ReflectiveOperationException | LinkageError failure) {
            logInvocationFailure(failure);
            return false;
        }
    }

    static float currentLegendaryLayerOffset() {
        Bridge resolved = bridge();
        if (resolved == null) {
            return 0.0F;
        }
        try {
            Object context = resolved.renderContext.invoke(null);
            if (context == null) {
                return 0.0F;
            }
            // The index is read as a Number, so any numeric return type of index() is accepted.
            int index = ((Number) resolved.contextIndex.invoke(context)).intValue();
            return compensationForContextIndex(index);
        } catch (ReflectiveOperationException | LinkageError failure) {
            logInvocationFailure(failure);
            return 0.0F;
        }
    }

    static float compensationForContextIndex(int index) {
        // For example, index 0 gives 90 and index 2 gives 90 + 30 × 2 = 150; a negative index
        // clamps to 0 and gives 90.
        return ITEM_LAYER_OFFSET + NESTED_LAYER_OFFSET * Math.max(0, index);
    }

    private static Bridge bridge() {
        if (bridgeAttempted) {
            return bridge;
        }
        synchronized (SLRLegendaryTooltipCompat.class) {
            if (bridgeAttempted) {
                return bridge;
            }
            bridgeAttempted = true;
            try {
                ClassLoader loader = SLRLegendaryTooltipCompat.class.getClassLoader();
                // Passing false loads the class without running its static initialisers.
                Class<?> profiles = Class.forName(
                        "net.solocraft.client.gui.WeaponTooltipProfiles", false, loader);
                Class<?> tooltips = Class.forName(
                        "com.anthonyhilyard.iceberg.util.Tooltips", false, loader);
                Method profileFind = profiles.getMethod("find", ItemStack.class);
                Method renderContext = tooltips.getMethod("getCurrentRenderContext");
                // The index method is looked up on whatever type getCurrentRenderContext declares
                // as its return type.
                Method contextIndex = renderContext.getReturnType().getMethod("index");
                bridge = new Bridge(profileFind, renderContext, contextIndex);
            } catch (ReflectiveOperationException | LinkageError failure) {
                LOGGER.warn("TL-Debug tooltip_fix unavailable; optional tooltip API drift detected.", failure);
            }
            return bridge;
        }
    }

    private static void logInvocationFailure(Throwable failure) {
        if (!invocationFailureLogged) {
            invocationFailureLogged = true;
            LOGGER.warn("TL-Debug tooltip_fix failed open after optional tooltip API invocation drift.", failure);
        }
    }

    private SLRLegendaryTooltipCompat() {}

    private record Bridge(Method profileFind, Method renderContext, Method contextIndex) {
    }
}
