/*
 * Keeps each online player's shop snapshot in step with the server config, the catalogue
 * generation and the player's progress by listening to server events. Login and clone reconcile
 * discovery, send a full snapshot, then record a SyncState baseline. Every fifth tick, the tick
 * handler reconciles discovery and resends only when something that shapes that player's view has
 * changed. Logout and server stop drop per-player state. A data-load tag update invalidates the
 * catalogue, which bumps the generation so the next check resends to every player.
 */
package com.ixberix.tladdons.shop;

import com.ixberix.tladdons.config.TLAddonsServerConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.solocraft.api.HunterProgress;

public final class ShopLifecycle {
    private static final int RECONCILE_INTERVAL_TICKS = 5;
    /**
     * Last state sent to each player: enabled flag, catalogue generation and level, with level -1
     * when it does not shape the view. The tick handler compares against this entry to decide
     * whether to resend.
     */
    private static final Map<UUID, SyncState> LAST_SYNC = new HashMap<>();

    private ShopLifecycle() {
    }

    public static void init() {
        NeoForge.EVENT_BUS.addListener(ShopLifecycle::onLogin);
        NeoForge.EVENT_BUS.addListener(ShopLifecycle::onClone);
        NeoForge.EVENT_BUS.addListener(ShopLifecycle::onLogout);
        NeoForge.EVENT_BUS.addListener(ShopLifecycle::onServerTick);
        NeoForge.EVENT_BUS.addListener(ShopLifecycle::onTagsUpdated);
        NeoForge.EVENT_BUS.addListener(ShopLifecycle::onServerStopped);
    }

    private static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            ShopService.reconcileAndSync(player);
            remember(player);
        }
    }

    private static void onClone(PlayerEvent.Clone event) {
        if (event.getOriginal() instanceof ServerPlayer original
                && event.getEntity() instanceof ServerPlayer replacement) {
            // The ledger is copied before reconciling, so the replacement starts from the
            // original's discoveries before reconciliation runs on the new entity.
            ShopDiscoveryLedger.copy(original, replacement);
            ShopService.reconcileAndSync(replacement);
            remember(replacement);
        }
    }

    private static void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_SYNC.remove(event.getEntity().getUUID());
        ShopDiscoveryLedger.forget(event.getEntity().getUUID());
    }

    private static void onServerTick(ServerTickEvent.Post event) {
        int tick = event.getServer().getTickCount();
        // Only ticks 5, 10, 15 and so on pass; for example, tick 12 gives 12 % 5 = 2 and is
        // skipped, and tick 0 or below is skipped.
        if (tick <= 0 || tick % RECONCILE_INTERVAL_TICKS != 0) return;
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            // This runs before the enabled check, so discovery is reconciled even while the shop
            // is disabled.
            boolean discoveryChanged = ShopDiscoveryLedger.reconcileInventory(player);
            boolean enabled = TLAddonsServerConfig.shopEnabled();
            long generation = ShopRuntime.generation();
            SyncState previous = LAST_SYNC.get(player.getUUID());
            if (!enabled) {
                // The disabled snapshot is sent once, on the switch from enabled or when there is
                // no baseline. The stored enabled=false entry then keeps later ticks quiet.
                if (previous == null || previous.enabled()) {
                    ShopService.syncTo(player);
                }
                LAST_SYNC.put(player.getUUID(), new SyncState(false, generation, -1));
                continue;
            }
            int mode = TLAddonsServerConfig.progressionMode();
            // Mode 1 lets both discovery and level shape the view, mode 2 only level, and mode 3
            // only discovery. Any other mode uses neither.
            boolean discoveryAffectsView = mode == 1 || mode == 3;
            boolean levelAffectsView = mode == 1 || mode == 2;
            int level = levelAffectsView ? HunterProgress.level(player) : -1;
            // When the level is unused it stays -1, matching the stored -1, so it never forces a
            // resend. For example, in mode 2 a level change from 4 to 5 fails the equality check
            // and triggers a sync.
            if ((discoveryChanged && discoveryAffectsView)
                    || previous == null || !previous.enabled() || previous.generation() != generation
                    || previous.level() != level) {
                ShopService.syncTo(player);
                LAST_SYNC.put(player.getUUID(), new SyncState(true, generation, level));
            }
        }
    }

    private static void onTagsUpdated(TagsUpdatedEvent event) {
        // Only a server data load invalidates the catalogue; other update causes leave it in
        // place.
        if (event.getUpdateCause() == TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD) {
            ShopRuntime.invalidate();
        }
    }

    private static void onServerStopped(ServerStoppedEvent event) {
        LAST_SYNC.clear();
        ShopDiscoveryLedger.clear();
    }

    private record SyncState(boolean enabled, long generation, int level) {
    }

    /**
     * Builds the baseline with the same rules the tick handler uses, so the tick right after a
     * login or clone sync does not resend. Level is -1 unless the shop is enabled and the mode is
     * 1 or 2.
     */
    private static void remember(ServerPlayer player) {
        boolean enabled = TLAddonsServerConfig.shopEnabled();
        int mode = TLAddonsServerConfig.progressionMode();
        int level = enabled && (mode == 1 || mode == 2) ? HunterProgress.level(player) : -1;
        LAST_SYNC.put(player.getUUID(), new SyncState(enabled, ShopRuntime.generation(), level));
    }
}
