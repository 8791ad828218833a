/*
 * Loads a classpath manifest once, when the class is initialised, into an unmodifiable map from a
 * writer's JVM identity (class, method, descriptor) to its semantic category and allowed direction
 * of mana change. Each row that is not blank and not a # comment must hold exactly five
 * pipe-separated fields. Short or long rows, unknown enum names, blank identity parts and repeated
 * identities all throw, so class initialisation fails instead of leaving a partial registry.
 * resolve looks up one identity, semanticCounts tallies entries per semantic, and entriesForTests
 * returns the same unmodifiable map.
 */
package com.ixberix.tensuraleveling.mana;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class SlrManaWriterRegistry {
    /**
     * The leading slash makes getResourceAsStream resolve from the classpath root rather than
     * relative to this package.
     */
    static final String RESOURCE = "/mana-authority/slr-writer-manifest-1.3.1.txt";

    public enum Semantic {
        SPEND, RESTORE, LIFECYCLE_NORMALIZE, CREATIVE_NORMALIZE,
        PASSIVE_FLOW_ADAPTER, GUILD_MIXED_ADAPTER, MAX_ONLY, TRANSPORT_ONLY
    }

    public enum AllowedDirection { DECREASE_ONLY, INCREASE_ONLY, ANY, MIXED, MANA_ONLY }

    /**
     * The compact constructor rejects null or blank parts, so a manifest row with an empty
     * identity field fails here during loading.
     */
    public record WriterKey(String className, String methodName, String descriptor) {
        public WriterKey {
            if (className == null || className.isBlank() || methodName == null
                    || methodName.isBlank() || descriptor == null || descriptor.isBlank()) {
                throw new IllegalArgumentException("writer identity must be complete");
            }
        }
    }

    public record Entry(WriterKey key, Semantic semantic, AllowedDirection allowedDirection) {}

    /**
     * Built during static initialisation, so any exception from load surfaces as a failure to
     * initialise this class.
     */
    private static final Map<WriterKey, Entry> ENTRIES = load();

    private SlrManaWriterRegistry() {}

    public static Optional<Entry> resolve(String className, String methodName, String descriptor) {
        // Null parts return empty instead of reaching WriterKey, but blank parts still reach the
        // constructor and throw IllegalArgumentException.
        if (className == null || methodName == null || descriptor == null) return Optional.empty();
        return Optional.ofNullable(ENTRIES.get(new WriterKey(className, methodName, descriptor)));
    }

    public static int size() { return ENTRIES.size(); }

    /**
     * Semantics with no entries are absent from the result rather than mapped to zero.
     */
    public static Map<Semantic, Integer> semanticCounts() {
        EnumMap<Semantic, Integer> counts = new EnumMap<>(Semantic.class);
        for (Entry entry : ENTRIES.values()) counts.merge(entry.semantic(), 1, Integer::sum);
        return Collections.unmodifiableMap(counts);
    }

    static Map<WriterKey, Entry> entriesForTests() { return ENTRIES; }

    private static Map<WriterKey, Entry> load() {
        InputStream stream = SlrManaWriterRegistry.class.getResourceAsStream(RESOURCE);
        if (stream == null) throw new IllegalStateException("missing exact SLR Mana writer manifest: " + RESOURCE);
        LinkedHashMap<WriterKey, Entry> entries = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(stream, StandardCharsets.UTF_8))) {
            String raw;
            int line = 0;
            while ((raw = reader.readLine()) != null) {
                // Counted before blank and comment rows are skipped, so the row numbers in error
                // messages match physical lines in the file.
                line++;
                String trimmed = raw.trim();
                if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
                // Limit -1 keeps trailing empty fields, so "A|m|()V|SPEND|" still counts as five
                // fields and fails at the enum lookup rather than as a short row.
                String[] fields = trimmed.split("\\|", -1);
                if (fields.length != 5) {
                    throw new IllegalStateException("invalid SLR Mana writer manifest row " + line + ": " + trimmed);
                }
                WriterKey key = new WriterKey(fields[0], fields[1], fields[2]);
                // valueOf is case-sensitive and throws IllegalArgumentException for an unknown
                // name, which is not caught here.
                Semantic semantic = Semantic.valueOf(fields[3]);
                AllowedDirection direction = AllowedDirection.valueOf(fields[4]);
                Entry entry = new Entry(key, semantic, direction);
                // putIfAbsent leaves the first row in place, and the check below turns any
                // repeated identity into a load failure.
                Entry previous = entries.putIfAbsent(key, entry);
                if (previous != null) {
                    throw new IllegalStateException("duplicate SLR Mana writer identity at row " + line + ": " + key);
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("failed reading exact SLR Mana writer manifest", exception);
        }
        // LinkedHashMap keeps manifest order, so iteration over the returned view follows the
        // file's row order.
        return Collections.unmodifiableMap(entries);
    }
}
