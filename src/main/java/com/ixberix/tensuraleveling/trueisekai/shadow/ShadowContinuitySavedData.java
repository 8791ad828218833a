/*
 * Persists per-shadow continuity records in the overworld's saved data under one name, so they
 * outlive a server restart. Each record is keyed by owner, generation and roster id, and keeps the
 * shadow type, the last transition label and one payload snapshot per provider id. Mutators mark
 * the data dirty only when they change something. Payloads are copied when snapshots are built and
 * read, so callers do not hold the stored tags. Saving sorts records and facets for stable output,
 * and loading drops entries that lack required parts.
 */
package com.ixberix.tensuraleveling.trueisekai.shadow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class ShadowContinuitySavedData extends SavedData {
    /**
     * Storage name for this data; changing it leaves previously saved records unread.
     */
    private static final String DATA_NAME = "tensuraleveling_shadow_continuity";
    private static final String RECORDS = "records";
    private static final String OWNER = "owner";
    private static final String GENERATION = "generation";
    private static final String ROSTER_ID = "roster_id";
    private static final String SHADOW_TYPE = "shadow_type";
    private static final String LAST_TRANSITION = "last_transition";
    private static final String FACETS = "facets";
    private static final String PROVIDER_ID = "provider_id";
    private static final String SCHEMA = "schema";
    private static final String PAYLOAD = "payload";

    private static final Factory<ShadowContinuitySavedData> FACTORY =
            new Factory<>(ShadowContinuitySavedData::new, ShadowContinuitySavedData::load);
    /**
     * Insertion-ordered live records. store, clearProvider and load together keep every record
     * holding at least one facet.
     */
    private final Map<ShadowKey, ContinuityRecord> records = new LinkedHashMap<>();

    /**
     * Returns one shared instance on the overworld, created empty through FACTORY when nothing is
     * saved and loaded through load otherwise.
     */
    public static ShadowContinuitySavedData get(MinecraftServer server) {
        return server.overworld().getDataStorage().computeIfAbsent(FACTORY, DATA_NAME);
    }

    public Optional<ProviderSnapshot> providerSnapshot(ShadowKey key, ResourceLocation providerId) {
        ContinuityRecord record = records.get(key);
        if (record == null) {
            return Optional.empty();
        }
        ProviderSnapshot snapshot = record.facets.get(providerId);
        // Returns a copy, so callers cannot change the stored payload.
        return snapshot == null ? Optional.empty() : Optional.of(snapshot.copy());
    }

    public boolean hasRecord(ShadowKey key) {
        return records.containsKey(key);
    }

    public int recordCount() {
        return records.size();
    }

    /**
     * Creates the record on first store, then overwrites the type and transition and replaces only
     * this provider's facet; other providers' facets remain. A null type or transition becomes an
     * empty string, and the data is always marked dirty.
     */
    public void store(ShadowKey key, String shadowType, ResourceLocation providerId,
                      int schemaVersion, CompoundTag payload, String transition) {
        ContinuityRecord record = records.computeIfAbsent(key, ignored -> new ContinuityRecord());
        record.shadowType = shadowType == null ? "" : shadowType;
        record.lastTransition = transition == null ? "" : transition;
        record.facets.put(providerId, new ProviderSnapshot(schemaVersion, payload));
        setDirty();
    }

    public void clearProvider(ShadowKey key, ResourceLocation providerId, String transition) {
        ContinuityRecord record = records.get(key);
        if (record == null) {
            return;
        }
        // If this provider had no facet, nothing changes and the data is not marked dirty.
        // Removing the last facet drops the whole record.
        if (record.facets.remove(providerId) != null) {
            record.lastTransition = transition == null ? "" : transition;
            if (record.facets.isEmpty()) {
                records.remove(key);
            }
            setDirty();
        }
    }

    /**
     * Only updates an existing record. A null shadow type keeps the old one, while a null
     * transition becomes empty.
     */
    public void noteRestore(ShadowKey key, String shadowType, String transition) {
        ContinuityRecord record = records.get(key);
        if (record == null) {
            return;
        }
        record.shadowType = shadowType == null ? record.shadowType : shadowType;
        record.lastTransition = transition == null ? "" : transition;
        setDirty();
    }

    /**
     * Null and unknown keys are ignored without marking dirty.
     */
    public void terminate(ShadowKey key) {
        if (key == null || records.remove(key) == null) {
            return;
        }
        setDirty();
    }

    /**
     * Counts removals by comparing sizes before and after. For example, 5 records with 2 matching
     * the owner and generation returns 2 and marks dirty, while no match returns 0.
     */
    public int terminateGeneration(UUID ownerId, long generation) {
        int before = records.size();
        records.keySet().removeIf(key -> key.ownerId().equals(ownerId)
                && key.generation() == generation);
        int removed = before - records.size();
        if (removed > 0) {
            setDirty();
        }
        return removed;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        ListTag serializedRecords = new ListTag();
        List<Map.Entry<ShadowKey, ContinuityRecord>> ordered = new ArrayList<>(records.entrySet());
        // Sorts by owner UUID string, then generation, then roster id, so equal data serializes in
        // the same order whatever the map's insertion order.
        ordered.sort(Comparator.comparing((Map.Entry<ShadowKey, ContinuityRecord> entry) ->
                        entry.getKey().ownerId().toString())
                .thenComparingLong(entry -> entry.getKey().generation())
                .thenComparing(entry -> entry.getKey().rosterId()));
        for (Map.Entry<ShadowKey, ContinuityRecord> entry : ordered) {
            ShadowKey key = entry.getKey();
            ContinuityRecord record = entry.getValue();
            CompoundTag recordTag = new CompoundTag();
            recordTag.putUUID(OWNER, key.ownerId());
            recordTag.putLong(GENERATION, key.generation());
            recordTag.putString(ROSTER_ID, key.rosterId());
            recordTag.putString(SHADOW_TYPE, record.shadowType);
            recordTag.putString(LAST_TRANSITION, record.lastTransition);
            ListTag facets = new ListTag();
            record.facets.entrySet().stream()
                    .sorted(Map.Entry.comparingByKey(Comparator.comparing(ResourceLocation::toString)))
                    .forEach(facet -> {
                        CompoundTag facetTag = new CompoundTag();
                        facetTag.putString(PROVIDER_ID, facet.getKey().toString());
                        facetTag.putInt(SCHEMA, facet.getValue().schemaVersion());
                        // payload() returns a copy, so the written tag is separate from the stored
                        // snapshot.
                        facetTag.put(PAYLOAD, facet.getValue().payload());
                        facets.add(facetTag);
                    });
            recordTag.put(FACETS, facets);
            serializedRecords.add(recordTag);
        }
        tag.put(RECORDS, serializedRecords);
        return tag;
    }

    static ShadowContinuitySavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        ShadowContinuitySavedData data = new ShadowContinuitySavedData();
        // getList with TAG_COMPOUND gives an empty list when the key is missing or holds another
        // type, so such a tag loads as no records.
        ListTag serializedRecords = tag.getList(RECORDS, Tag.TAG_COMPOUND);
        for (int index = 0; index < serializedRecords.size(); index++) {
            CompoundTag recordTag = serializedRecords.getCompound(index);
            // Records without an owner UUID or with a blank roster id cannot form a key and are
            // skipped.
            if (!recordTag.hasUUID(OWNER)) {
                continue;
            }
            String rosterId = recordTag.getString(ROSTER_ID);
            if (rosterId.isBlank()) {
                continue;
            }
            ShadowKey key = new ShadowKey(
                    recordTag.getUUID(OWNER), recordTag.getLong(GENERATION), rosterId);
            ContinuityRecord record = new ContinuityRecord();
            record.shadowType = recordTag.getString(SHADOW_TYPE);
            record.lastTransition = recordTag.getString(LAST_TRANSITION);
            ListTag facets = recordTag.getList(FACETS, Tag.TAG_COMPOUND);
            for (int facetIndex = 0; facetIndex < facets.size(); facetIndex++) {
                CompoundTag facetTag = facets.getCompound(facetIndex);
                // Facets with an unparsable provider id or no compound payload are dropped, and a
                // missing schema reads as 0.
                ResourceLocation providerId = ResourceLocation.tryParse(facetTag.getString(PROVIDER_ID));
                if (providerId == null || !facetTag.contains(PAYLOAD, Tag.TAG_COMPOUND)) {
                    continue;
                }
                record.facets.put(providerId, new ProviderSnapshot(
                        facetTag.getInt(SCHEMA), facetTag.getCompound(PAYLOAD)));
            }
            // A record whose facets were all dropped is not kept, matching the rule that
            // clearProvider enforces.
            if (!record.facets.isEmpty()) {
                data.records.put(key, record);
            }
        }
        return data;
    }

    /**
     * Mutable per-shadow state, reachable only through this class's methods.
     */
    private static final class ContinuityRecord {
        private String shadowType = "";
        private String lastTransition = "";
        private final Map<ResourceLocation, ProviderSnapshot> facets = new LinkedHashMap<>();
    }

    /**
     * One provider's state: the schema version it was written with and its payload. The
     * constructor copies the payload and turns null into an empty tag, and the accessor returns
     * another copy.
     */
    public record ProviderSnapshot(int schemaVersion, CompoundTag payload) {
        public ProviderSnapshot {
            payload = payload == null ? new CompoundTag() : payload.copy();
        }

        @Override
        public CompoundTag payload() {
            return payload.copy();
        }

        /**
         * Goes back through the constructor, so the snapshot handed out of the store has its own
         * payload.
         */
        private ProviderSnapshot copy() {
            return new ProviderSnapshot(schemaVersion, payload);
        }
    }
}
