/*
 * After each player tick on the server, reconciles the SLR-derived Magicule capacity modifier. If
 * the modifier changed, mana authority state is refreshed and published; otherwise only a pending
 * publication is flushed. init must be called once to register the listener.
 */
package com.ixberix.tensuraleveling.system35;

import com.ixberix.tensuraleveling.mana.ManaAuthorityRuntime;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class System35Lifecycle {
    public static void init() {
        NeoForge.EVENT_BUS.addListener(System35Lifecycle::onPlayerTickPost);
    }

    private static void onPlayerTickPost(PlayerTickEvent.Post event) {
        // Non-server players are skipped, so the attribute is only changed on the server.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (TensuraManaCapacityReconciler.reconcile(player)) {
            ManaAuthorityRuntime.refreshAndPublish(player);
        } else {
            ManaAuthorityRuntime.flushPublicationIfDirty(player);
        }
    }

    private System35Lifecycle() {
    }
}
