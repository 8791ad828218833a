/*
 * Holds the last published mana snapshot for each player UUID; ManaBridgeService writes it and
 * ManaBridgeRuntime reads it. Every keyed operation rejects a null player id, and a missing entry
 * comes back as an empty Optional.
 */
package com.ixberix.tensuraleveling.mana;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;

public final class SlrManaProjectionStore {
    /**
     * Entries stay until remove or clear; the lifecycle listeners call these on logout, login,
     * clone, dimension change and server stop.
     */
    private final Map<UUID, ManaMutationPolicy.Snapshot> snapshots = new HashMap<>();

    public Optional<ManaMutationPolicy.Snapshot> get(UUID playerId) {
        return Optional.ofNullable(snapshots.get(Objects.requireNonNull(playerId, "playerId cannot be null")));
    }

    public void put(UUID playerId, ManaMutationPolicy.Snapshot snapshot) {
        snapshots.put(
                Objects.requireNonNull(playerId, "playerId cannot be null"),
                Objects.requireNonNull(snapshot, "snapshot cannot be null"));
    }

    public void remove(UUID playerId) {
        snapshots.remove(Objects.requireNonNull(playerId, "playerId cannot be null"));
    }

    public void clear() {
        snapshots.clear();
    }

    public int size() {
        return snapshots.size();
    }
}
