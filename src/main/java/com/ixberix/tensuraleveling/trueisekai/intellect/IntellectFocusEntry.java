/*
 * Turns the focus config strings into entries and entries into bonuses. parse handles one
 * "id=flat[,percent]" string and parseAll applies it to a list. isValid reuses parse as the config
 * validator, so the accepted and parsed formats cannot drift apart. bonus turns an entry plus base
 * Intellect into one contribution.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * Parsed form of one focus entry from {@link IntellectConfig}. Entry format:
 * {@code "item:id=flat"} or {@code "item:id=flat,percent"}.
 *
 * <ul>
 *   <li>{@code flat} — fixed Intellect added per matching equipped item. Magnitude-capped at
 *       {@value #MAX_FLAT}; sign is unrestricted.</li>
 *   <li>{@code percent} — multiplier on the player's base Intellect, in {@code [0, 100]}.</li>
 * </ul>
 *
 * @param item the registry id of the item granting the bonus
 * @param flat fixed Intellect per matching item (magnitude-capped at {@value #MAX_FLAT})
 * @param percent multiplier on base Intellect per matching item, in {@code [0, 100]}
 */
public record IntellectFocusEntry(ResourceLocation item, double flat, double percent) {

    /** Hard cap on the magnitude of a single focus-entry flat value. */
    public static final double MAX_FLAT = 100_000.0;

    /** Hard cap on a single focus-entry percent. */
    public static final double MAX_PERCENT = 100.0;

    /** Config validator: rejects anything {@link #parse(String)} can't accept. */
    public static boolean isValid(Object obj) {
        // Non-string elements fail, whatever their content.
        return obj instanceof String str && parse(str).isPresent();
    }

    /** Parses each entry, dropping invalid ones. */
    public static List<IntellectFocusEntry> parseAll(List<? extends String> entries) {
        List<IntellectFocusEntry> out = new ArrayList<>();
        for (String entry : entries) {
            // Invalid entries are dropped silently; the valid ones keep their order.
            parse(entry).ifPresent(out::add);
        }
        // Unmodifiable result; with no valid entries it is empty, which makes
        // IntellectFoci.collect return early.
        return List.copyOf(out);
    }

    /**
     * Parses one entry, or empty if it doesn't parse. Rejects a non-finite value, a {@code flat} whose
     * magnitude exceeds {@value #MAX_FLAT}, and a {@code percent} outside {@code [0, MAX_PERCENT]}.
     * An absent {@code percent} defaults to 0.
     */
    public static Optional<IntellectFocusEntry> parse(String entry) {
        if (entry == null) return Optional.empty();

        int eq = entry.indexOf('=');
        // Needs a non-empty id before the first '=' and text after it, so "=5" and "a:b=" fail; a
        // second '=' lands in the numbers and fails parsing.
        if (eq <= 0 || eq == entry.length() - 1) return Optional.empty();

        ResourceLocation id = ResourceLocation.tryParse(entry.substring(0, eq).trim());
        if (id == null) return Optional.empty();

        // Limit -1 keeps trailing empty parts, so "a:b=5," yields an empty percent that fails
        // parseDouble instead of defaulting to 0.
        String[] parts = entry.substring(eq + 1).split(",", -1);
        if (parts.length < 1 || parts.length > 2) return Optional.empty();

        try {
            double flat = Double.parseDouble(parts[0].trim());
            double percent = parts.length == 2 ? Double.parseDouble(parts[1].trim()) : 0.0;
            // parseDouble accepts "NaN" and "Infinity"; this check turns both away.
            if (!Double.isFinite(flat) || !Double.isFinite(percent)) return Optional.empty();
            // Sign of flat is unrestricted; its magnitude remains capped.
            if (Math.abs(flat) > MAX_FLAT || percent < 0 || percent > MAX_PERCENT) return Optional.empty();

            return Optional.of(new IntellectFocusEntry(id, flat, percent));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    /**
     * Resolves this entry against the player's base Intellect: {@code flat + floor(base * percent)},
     * with a negative base treated as 0.
     */
    public double bonus(double baseIntellect) {
        // Percent is applied as a plain factor. Example: flat 2, percent 0.5, base 15 gives 2 +
        // floor(7.5) = 9. Base -4 gives 2 + floor(0) = 2.
        return flat + Math.floor(Math.max(0.0, baseIntellect) * percent);
    }
}
