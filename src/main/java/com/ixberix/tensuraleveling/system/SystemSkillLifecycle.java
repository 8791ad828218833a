/*
 * Runs SystemSkillReconciler on a server player when they log in, are cloned by NeoForge (as on
 * respawn), or change dimension. It also sweeps every online player once every 20 server ticks.
 * All triggers share one reconciler, and its results are discarded.
 */
package com.ixberix.tensuraleveling.system;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class SystemSkillLifecycle {
    /**
     * Single instance reused by every listener and by the periodic sweep.
     */
    private static final SystemSkillReconciler RECONCILER = new SystemSkillReconciler();

    private SystemSkillLifecycle() {
    }

    public static void init() {
        NeoForge.EVENT_BUS.addListener(SystemSkillLifecycle::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(SystemSkillLifecycle::onPlayerClone);
        NeoForge.EVENT_BUS.addListener(SystemSkillLifecycle::onPlayerChangedDimension);
        NeoForge.EVENT_BUS.addListener(SystemSkillLifecycle::onServerTickPost);
    }

    private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        reconcileLivePlayer(event.getEntity());
    }

    private static void onPlayerClone(PlayerEvent.Clone event) {
        reconcileLivePlayer(event.getEntity());
    }

    private static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        reconcileLivePlayer(event.getEntity());
    }

    private static void onServerTickPost(ServerTickEvent.Post event) {
        int tickCount = event.getServer().getTickCount();
        if (!shouldRunSafetySweep(tickCount)) {
            return;
        }

        // Covers every player currently online, so a player whose earlier reconcile was DEFERRED
        // or FAILED is retried within 20 ticks.
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            RECONCILER.reconcile(player);
        }
    }

    private static void reconcileLivePlayer(Player player) {
        // Events may carry a Player that is not a ServerPlayer, for example on the client side;
        // only ServerPlayer instances are reconciled.
        if (player instanceof ServerPlayer serverPlayer) {
            RECONCILER.reconcile(serverPlayer);
        }
    }

    static boolean shouldRunSafetySweep(int tickCount) {
        // Tick 0 is excluded; ticks 20 and 40 run the sweep, tick 25 does not.
        return tickCount > 0 && tickCount % 20 == 0;
    }
}
