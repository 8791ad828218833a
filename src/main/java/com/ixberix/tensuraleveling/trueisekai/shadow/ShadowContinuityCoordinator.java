/*
 * Coordinates saving and reapplying per-provider state for a player's shadow across its bodies.
 * checkpoint resolves the body to its current shadow key, then lets each runtime provider capture
 * state, which is stored in or cleared from the server-wide saved data. restore hands each stored
 * snapshot back to its provider for the body. The terminate methods drop saved records for one
 * roster entry or for an owner's whole current generation. Provider failures are logged and
 * skipped so one provider cannot stop the others.
 */
package com.ixberix.tensuraleveling.trueisekai.shadow;

import com.ixberix.tensuraleveling.trueisekai.spi.TrueIsekaiContributorRegistry;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ShadowContinuityCoordinator {
    private static final Logger LOGGER = LoggerFactory.getLogger(ShadowContinuityCoordinator.class);
    private static final TrueIsekaiContributorRegistry<ShadowStateProvider> PROVIDERS =
            new TrueIsekaiContributorRegistry<>("shadow continuity");

    static {
        // Registered through registerProvider, so the built-in provider passes the same id check
        // as providers added later.
        registerProvider(TensuraShadowStateProvider.ID, new TensuraShadowStateProvider());
    }

    private ShadowContinuityCoordinator() {
    }

    /**
     * Rejects a null id or provider, and an id that differs from provider.id(). This keeps the id
     * used to file snapshots equal to the provider's own id.
     */
    public static void registerProvider(ResourceLocation id, ShadowStateProvider provider) {
        if (id == null || provider == null) {
            throw new NullPointerException("Shadow continuity provider id/provider must not be null");
        }
        if (!id.equals(provider.id())) {
            throw new IllegalArgumentException("Shadow continuity provider id mismatch: registered=" + id
                    + ", provider=" + provider.id());
        }
        PROVIDERS.register(id, provider);
    }

    /**
     * Returns false if the owner is not a server player, the body is not living, the cause is
     * null, or the body does not resolve to the owner's current shadow. Otherwise it returns true,
     * even if every provider skipped or threw.
     */
    public static boolean checkpoint(Player owner, Entity body, ShadowCaptureCause cause) {
        if (!(owner instanceof ServerPlayer serverOwner) || !(body instanceof LivingEntity living) || cause == null) {
            return false;
        }
        Optional<ShadowIdentityResolver.ResolvedShadow> resolved =
                ShadowIdentityResolver.resolveCurrent(owner, body);
        if (resolved.isEmpty()) {
            return false;
        }
        ShadowIdentityResolver.ResolvedShadow shadow = resolved.get();
        ShadowContinuitySavedData store = ShadowContinuitySavedData.get(serverOwner.getServer());
        for (TrueIsekaiContributorRegistry.Entry<ShadowStateProvider> entry : PROVIDERS.runtimeContributors()) {
            ShadowStateProvider provider = entry.contributor();
            try {
                ShadowStateCapture capture = provider.capture(shadow.key(), living, cause);
                // A null capture leaves this provider's stored snapshot untouched.
                if (capture == null) {
                    continue;
                }
                // STORE replaces this provider's snapshot and CLEAR removes it; any other
                // disposition leaves the store as is. The transition label is lower-cased, e.g.
                // TRACKED_DEATH gives capture:tracked_death.
                switch (capture.disposition()) {
                    case STORE -> store.store(
                            shadow.key(), shadow.shadowType(), entry.id(),
                            provider.schemaVersion(), capture.payload(), "capture:" + cause.name().toLowerCase());
                    case CLEAR -> store.clearProvider(
                            shadow.key(), entry.id(), "capture:" + cause.name().toLowerCase());
                    default -> {
                    }
                }
            } catch (Throwable failure) {
                // Catching Throwable keeps one failing provider from aborting the loop for the
                // remaining providers.
                LOGGER.warn("Shadow continuity capture failed open: shadow={} provider={} cause={}",
                        shadow.key(), entry.id(), cause, failure);
            }
        }
        return true;
    }

    /**
     * Variant without an owner: the identity resolver finds the owner among online players, then
     * the full checkpoint runs and resolves the shadow a second time.
     */
    public static boolean checkpoint(Entity body, ShadowCaptureCause cause) {
        Optional<ShadowIdentityResolver.ResolvedShadow> resolved =
                ShadowIdentityResolver.resolveCurrent(body);
        return resolved.isPresent() && checkpoint(resolved.get().owner(), body, cause);
    }

    /**
     * Returns true when at least one provider had a stored snapshot for this shadow, even if its
     * restore failed. Providers without a snapshot are not called.
     */
    public static boolean restore(Player owner, Entity body) {
        if (!(owner instanceof ServerPlayer serverOwner) || !(body instanceof LivingEntity living)) {
            return false;
        }
        Optional<ShadowIdentityResolver.ResolvedShadow> resolved =
                ShadowIdentityResolver.resolveCurrent(owner, body);
        if (resolved.isEmpty()) {
            return false;
        }
        ShadowIdentityResolver.ResolvedShadow shadow = resolved.get();
        ShadowContinuitySavedData store = ShadowContinuitySavedData.get(serverOwner.getServer());
        boolean hadCapsule = false;
        for (TrueIsekaiContributorRegistry.Entry<ShadowStateProvider> entry : PROVIDERS.runtimeContributors()) {
            Optional<ShadowContinuitySavedData.ProviderSnapshot> snapshot =
                    store.providerSnapshot(shadow.key(), entry.id());
            if (snapshot.isEmpty()) {
                continue;
            }
            // Set before restoring, so a failed or throwing restore still reports that a snapshot
            // was present.
            hadCapsule = true;
            try {
                ShadowContinuitySavedData.ProviderSnapshot stored = snapshot.get();
                ShadowRestoreResult result = entry.contributor().restore(
                        shadow.key(), living, stored.schemaVersion(), stored.payload());
                // A FAILED result is only logged; the stored snapshot is left in place.
                if (result == ShadowRestoreResult.FAILED) {
                    LOGGER.warn("Shadow continuity restore failed open: shadow={} provider={}",
                            shadow.key(), entry.id());
                }
            } catch (Throwable failure) {
                LOGGER.warn("Shadow continuity restore threw and failed open: shadow={} provider={}",
                        shadow.key(), entry.id(), failure);
            }
        }
        return hadCapsule;
    }

    /**
     * The key always uses the owner's current generation, so only the current-generation record
     * for that roster id can be removed.
     */
    public static boolean terminateRosterEntry(Player owner, CompoundTag rosterEntry, ShadowTerminateCause cause) {
        if (!(owner instanceof ServerPlayer serverOwner) || rosterEntry == null || cause == null) {
            return false;
        }
        ShadowKey key = ShadowIdentityResolver.keyForRosterEntry(owner, rosterEntry);
        if (key == null) {
            return false;
        }
        // Returns true once a key is built, whether or not a record existed to remove.
        ShadowContinuitySavedData.get(serverOwner.getServer()).terminate(key);
        LOGGER.debug("Terminated Shadow continuity identity {} ({})", key, cause);
        return true;
    }

    /**
     * Removes every record for this owner at the current generation and returns how many were
     * removed. Null input returns 0.
     */
    public static int terminateCurrentGeneration(ServerPlayer owner, ShadowTerminateCause cause) {
        if (owner == null || cause == null) {
            return 0;
        }
        long generation = ShadowIdentityResolver.currentGeneration(owner);
        int removed = ShadowContinuitySavedData.get(owner.getServer())
                .terminateGeneration(owner.getUUID(), generation);
        // Logs only when at least one record was removed.
        if (removed > 0) {
            LOGGER.debug("Terminated {} Shadow continuity record(s) for owner={} generation={} ({})",
                    removed, owner.getUUID(), generation, cause);
        }
        return removed;
    }
}
