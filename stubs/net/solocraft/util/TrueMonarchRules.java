// Stand-in for the Solo Leveling mod's TrueMonarchRules: normalizes a true monarch heart id (trimmed, lower case, "" for none).
package net.solocraft.util;

import java.util.Locale;

public final class TrueMonarchRules {
    public static String normalize(String heart) {
        return heart == null ? "" : heart.trim().toLowerCase(Locale.ROOT);
    }

    private TrueMonarchRules() {}
}
