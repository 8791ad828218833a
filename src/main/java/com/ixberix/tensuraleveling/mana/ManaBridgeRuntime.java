/*
 * Static entry point that ties the native PlayerVariables fields MP and Mana to the player's
 * magicule pool through one shared ManaBridgeService and snapshot store. reconcileObserved handles
 * values observed on those fields and takes the origin from ManaBridgeContext. refresh pushes the
 * magicule state back onto the fields only when the stored snapshot or the live values have
 * drifted. On both paths a published result overwrites MP and Mana with the projection; refresh
 * also syncs the variables afterwards.
 */
package com.ixberix.tensuraleveling.mana;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.solocraft.api.HunterMana;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.util.ManaRules;

public final class ManaBridgeRuntime {
    /**
     * The service writes snapshots into this instance and refresh reads from it, so both must
     * share the same store.
     */
    private static final SlrManaProjectionStore STORE = new SlrManaProjectionStore();
    private static final ManaBridgeService SERVICE = new ManaBridgeService(STORE);

    private ManaBridgeRuntime() {
    }

    /**
     * Returns early for non-server entities and null variables. The observed MP and Mana become
     * the observed current and maximum, and ManaRules.maximumMana supplies the canonical maximum
     * the projection is scaled to.
     */
    public static void reconcileObserved(SololevelingModVariables.PlayerVariables variables, Entity entity) {
        if (!(entity instanceof ServerPlayer player) || variables == null) {
            return;
        }

        MagiculeGateway resources = new MagiculeGateway(player);
        double virtualMaximum = ManaRules.maximumMana(player);
        // A lifecycle normalization takes precedence over a projection, and a call outside both
        // scopes counts as a native sync, which is the only origin that can spend or restore
        // magicules.
        ManaMutationPolicy.Origin origin = currentOrigin();
        ManaBridgeService.Result result = SERVICE.reconcile(
                player.getUUID(),
                variables.MP,
                variables.Mana,
                virtualMaximum,
                origin,
                HunterMana.isFree(player),
                resources);
        applyProjectionIfValid(variables, result);
    }

    /**
     * Dropping the snapshot first makes the following reconcile return BOOTSTRAP, so the pool is
     * left as it is and the variables are simply projected again from it.
     */
    public static void resetAndRefresh(ServerPlayer player) {
        STORE.remove(player.getUUID());
        refresh(player);
    }

    public static void refresh(ServerPlayer player) {
        Optional<SololevelingModVariables.PlayerVariables> optionalVariables = variablesOf(player);
        if (optionalVariables.isEmpty()) {
            return;
        }

        SololevelingModVariables.PlayerVariables variables = optionalVariables.get();
        MagiculeGateway resources = new MagiculeGateway(player);
        double virtualMaximum = ManaRules.maximumMana(player);
        // The projection the variables should show, computed before any change so that refresh can
        // stop early when nothing has drifted.
        ManaProjectionMath.Projection desired = ManaProjectionMath.fromMagicules(
                resources.current(),
                resources.maximum(),
                virtualMaximum);
        ManaMutationPolicy.Snapshot previous = STORE.get(player.getUUID()).orElse(null);

        if (!ManaProjectionRefreshPolicy.shouldRefresh(previous, desired, variables.MP, variables.Mana)) {
            return;
        }

        // Reconciling as BRIDGE_PROJECTION means the policy never spends or restores here; it only
        // republishes the current pool and stores the snapshot.
        ManaBridgeService.Result result = SERVICE.reconcile(
                player.getUUID(),
                variables.MP,
                variables.Mana,
                virtualMaximum,
                ManaMutationPolicy.Origin.BRIDGE_PROJECTION,
                HunterMana.isFree(player),
                resources);
        // An unpublished result leaves MP and Mana as they were and skips the sync.
        if (!applyProjectionIfValid(variables, result)) {
            return;
        }

        // Sync under the projection flag so the resulting native sync is not treated as a player-driven change
        ManaBridgeContext.runBridgeProjection(() -> variables.syncPlayerVariables(player));
    }

    public static void remove(UUID playerId) {
        STORE.remove(playerId);
    }

    public static void clear() {
        STORE.clear();
    }

    private static Optional<SololevelingModVariables.PlayerVariables> variablesOf(ServerPlayer player) {
        Optional<SololevelingModVariables.PlayerVariables> variables = player.getCapability(
                SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY,
                null);
        // A null return from getCapability is turned into an empty Optional.
        return variables == null ? Optional.empty() : variables;
    }

    private static ManaMutationPolicy.Origin currentOrigin() {
        if (ManaBridgeContext.isLifecycleNormalization()) {
            return ManaMutationPolicy.Origin.LIFECYCLE_NORMALIZATION;
        }
        if (ManaBridgeContext.isBridgeProjection()) {
            return ManaMutationPolicy.Origin.BRIDGE_PROJECTION;
        }
        return ManaMutationPolicy.Origin.NATIVE_SYNC;
    }

    /**
     * Returns false without touching the variables when the service did not publish.
     */
    private static boolean applyProjectionIfValid(SololevelingModVariables.PlayerVariables variables,
                                                  ManaBridgeService.Result result) {
        if (!result.publish()) {
            return false;
        }

        variables.MP = result.current();
        variables.Mana = result.maximum();
        return true;
    }
}
