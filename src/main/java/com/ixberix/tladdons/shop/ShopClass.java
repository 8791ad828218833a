/*
 * Six bands that key level requirements and price adjustments in config, each with a default
 * level.
 */
package com.ixberix.tladdons.shop;

import java.util.Locale;

/** Progression and pricing bands. */
public enum ShopClass {
    E(0), D(5), C(10), B(20), A(35), S(50);

    private final int defaultLevel;

    ShopClass(int defaultLevel) {
        this.defaultLevel = defaultLevel;
    }

    public int defaultLevel() {
        return defaultLevel;
    }

    public static ShopClass parse(String raw) {
        if (raw == null) throw new IllegalArgumentException("shop class is missing");
        // Input is trimmed and upper-cased, so " c " parses as C, while an unknown name such as
        // "F" makes valueOf throw IllegalArgumentException.
        return ShopClass.valueOf(raw.trim().toUpperCase(Locale.ROOT));
    }
}
