/*
 * Registers NeoForge listeners that keep ManaAuthorityRuntime's per-player state in step with the
 * server. Login, clone and dimension change reset and refresh the player. Logout removes the
 * player's entry by UUID, and server stop clears everything. Every AUDIT_INTERVAL_TICKS ticks,
 * each online player is refreshed and published. None of this happens until init has registered
 * the listeners.
 */
package com.ixberix.tensuraleveling.mana;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class ManaAuthorityLifecycle {
    private static final int AUDIT_INTERVAL_TICKS = 100;

    private ManaAuthorityLifecycle() {
    }

    public static void init() {
        NeoForge.EVENT_BUS.addListener(ManaAuthorityLifecycle::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(ManaAuthorityLifecycle::onPlayerClone);
        NeoForge.EVENT_BUS.addListener(ManaAuthorityLifecycle::onPlayerChangedDimension);
        NeoForge.EVENT_BUS.addListener(ManaAuthorityLifecycle::onPlayerLoggedOut);
        NeoForge.EVENT_BUS.addListener(ManaAuthorityLifecycle::onServerTickPost);
        NeoForge.EVENT_BUS.addListener(ManaAuthorityLifecycle::onServerStopped);
    }

    private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        resetAndRefreshLivePlayer(event.getEntity());
    }

    private static void onPlayerClone(PlayerEvent.Clone event) {
        resetAndRefreshLivePlayer(event.getEntity());
    }

    private static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        resetAndRefreshLivePlayer(event.getEntity());
    }

    private static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Logout has no ServerPlayer check, so it removes the entry for whatever player the event
        // carries.
        ManaAuthorityRuntime.remove(event.getEntity().getUUID());
    }

    private static void onServerTickPost(ServerTickEvent.Post event) {
        int tick = event.getServer().getTickCount();
        // Skipping ticks of zero or less means the 100-tick audit runs at ticks 100, 200 and so
        // on, never at tick 0.
        if (tick <= 0 || tick % AUDIT_INTERVAL_TICKS != 0) {
            return;
        }
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            ManaAuthorityRuntime.refreshAndPublish(player);
        }
    }

    private static void onServerStopped(ServerStoppedEvent event) {
        ManaAuthorityRuntime.clear();
    }

    private static void resetAndRefreshLivePlayer(Player player) {
        // The events supply a Player, and any player that is not a ServerPlayer is ignored here.
        if (player instanceof ServerPlayer serverPlayer) {
            ManaAuthorityRuntime.resetAndRefresh(serverPlayer);
        }
    }
}
