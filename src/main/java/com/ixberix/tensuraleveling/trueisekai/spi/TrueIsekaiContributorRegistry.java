/*
 * Collects contributors under unique ids until the first runtimeContributors call, which freezes
 * them into a list sorted by the id's string form; after that, register throws. Both paths lock on
 * the registry, and the volatile snapshot lets later reads skip the lock.
 */
package com.ixberix.tensuraleveling.trueisekai.spi;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.minecraft.resources.ResourceLocation;

/**
 * A registration-only contributor map with a sealed, deterministically ordered runtime
 * snapshot. Duplicate registrations fail loudly; once the first runtime snapshot is
 * taken, further registrations are rejected.
 */
public final class TrueIsekaiContributorRegistry<T> {
    private final String contractName;
    private final Map<ResourceLocation, T> contributors = new LinkedHashMap<>();
    /**
     * Null until sealed and never replaced once set, so isSealed and the fast path can read it
     * without locking.
     */
    private volatile List<Entry<T>> runtimeSnapshot;

    public TrueIsekaiContributorRegistry(String contractName) {
        // A null or blank name falls back to a default that only appears in exception messages.
        this.contractName = contractName == null || contractName.isBlank()
            ? "True Isekai contributor" : contractName;
    }

    public synchronized void register(ResourceLocation id, T contributor) {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(contributor, "contributor");
        if (runtimeSnapshot != null)
            throw new IllegalStateException(contractName + " registry is already sealed for runtime consumption");
        // putIfAbsent keeps the first contributor, so a duplicate id throws without replacing it.
        if (contributors.putIfAbsent(id, contributor) != null)
            throw new IllegalArgumentException("Duplicate " + contractName + " contributor id: " + id);
    }

    public List<Entry<T>> runtimeContributors() {
        List<Entry<T>> snapshot = runtimeSnapshot;
        if (snapshot != null) return snapshot;
        synchronized (this) {
            if (runtimeSnapshot == null) {
                // Sorting by string ignores registration order: ids a:z and b:a always come out in
                // that order.
                runtimeSnapshot = contributors.entrySet().stream()
                    .sorted(Comparator.comparing(entry -> entry.getKey().toString()))
                    .map(entry -> new Entry<>(entry.getKey(), entry.getValue()))
                    .toList();
            }
            return runtimeSnapshot;
        }
    }

    public boolean isSealed() { return runtimeSnapshot != null; }

    public record Entry<T>(ResourceLocation id, T contributor) {
        public Entry {
            Objects.requireNonNull(id, "id");
            Objects.requireNonNull(contributor, "contributor");
        }
    }
}
