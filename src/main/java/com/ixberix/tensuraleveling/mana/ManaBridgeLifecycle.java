/*
 * Registers NeoForge listeners that keep the mana bridge's stored snapshots in step with each
 * player's session. Login, clone and dimension change discard the player's snapshot and project
 * again at once. Logout drops the snapshot, and server stop clears all of them. The post-tick
 * listener refreshes every online player at a fixed interval. No listener is active until init
 * runs.
 */
package com.ixberix.tensuraleveling.mana;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class ManaBridgeLifecycle {
    private static final int REFRESH_INTERVAL_TICKS = 10;

    private ManaBridgeLifecycle() {
    }

    public static void init() {
        NeoForge.EVENT_BUS.addListener(ManaBridgeLifecycle::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(ManaBridgeLifecycle::onPlayerClone);
        NeoForge.EVENT_BUS.addListener(ManaBridgeLifecycle::onPlayerChangedDimension);
        NeoForge.EVENT_BUS.addListener(ManaBridgeLifecycle::onPlayerLoggedOut);
        NeoForge.EVENT_BUS.addListener(ManaBridgeLifecycle::onServerTickPost);
        NeoForge.EVENT_BUS.addListener(ManaBridgeLifecycle::onServerStopped);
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
        ManaBridgeRuntime.remove(event.getEntity().getUUID());
    }

    /**
     * Runs after the server tick, so the refresh sees the values that tick produced.
     */
    private static void onServerTickPost(ServerTickEvent.Post event) {
        int tickCount = event.getServer().getTickCount();
        if (!shouldRunRefresh(tickCount)) {
            return;
        }

        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            ManaBridgeRuntime.refresh(player);
        }
    }

    private static void onServerStopped(ServerStoppedEvent event) {
        ManaBridgeRuntime.clear();
    }

    /**
     * Only server-side players are reconciled; any other Player instance from these events is
     * ignored.
     */
    private static void resetAndRefreshLivePlayer(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            ManaBridgeRuntime.resetAndRefresh(serverPlayer);
        }
    }

    /**
     * True on positive multiples of the interval, for example ticks 10, 20 and 30; tick 0 and the
     * ticks in between are skipped.
     */
    static boolean shouldRunRefresh(int tickCount) {
        return tickCount > 0 && tickCount % REFRESH_INTERVAL_TICKS == 0;
    }
}
