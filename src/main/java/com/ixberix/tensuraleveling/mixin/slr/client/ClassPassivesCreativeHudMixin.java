/*
 * Rewrites the value stored into local slot 6 of the passives overlay's pre-render handler:
 * exactly 8 becomes 30 + 46 = 76, and every other value passes through unchanged; require = 1
 * makes a missed match fail at load.
 */
package com.ixberix.tensuraleveling.mixin.slr.client;

import net.solocraft.client.screens.ClassPassivesOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(value = ClassPassivesOverlay.class, remap = false)
public abstract class ClassPassivesCreativeHudMixin {
    @ModifyVariable(method = "onRenderGui(Lnet/neoforged/neoforge/client/event/RenderGuiEvent$Pre;)V",
            at = @At("STORE"), index = 6, require = 1, remap = false)
    private static int tensuraleveling$preserveCreativePassiveClearance(int nativePanelY) {
        return nativePanelY == 8 ? 30 + 46 : nativePanelY;
    }
}
