/*
 * Declares the village spawn-protection radius inside a Spawn_protection section and exposes its
 * value, so define must run on a builder before the getter is used.
 */
package com.ixberix.tldebug.spawn;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Server/profile config for Village-scoped Tensura candidate suppression. */
public final class VillageSpawnProtectionConfig {
    public static final int DEFAULT_RADIUS_BLOCKS = 35;
    /**
     * 46340 squared is 2,147,395,600, just under Integer.MAX_VALUE (2,147,483,647), so squaring
     * this radius cannot overflow an int.
     */
    public static final int MAX_SAFE_RADIUS_BLOCKS = 46340;

    private static ModConfigSpec.IntValue mobSpawnCityRadius;

    private VillageSpawnProtectionConfig() {}

    public static void define(ModConfigSpec.Builder builder) {
        builder.push("Spawn_protection");
        mobSpawnCityRadius = builder
            .comment(
                "Prevents natural hostile Tensura spawn candidates near Minecraft village POIs.",
                "0 disables this safeguard. Positive values are a radius in literal blocks.",
                "Default: 35. Maximum: 46340 (native PoiManager squared-distance safety bound).")
            .defineInRange("mob-spawn-city-radius", DEFAULT_RADIUS_BLOCKS, 0, MAX_SAFE_RADIUS_BLOCKS);
        // Closes the section so later definitions on a shared builder land at the root again.
        builder.pop();
    }

    public static int mobSpawnCityRadius() {
        return mobSpawnCityRadius.get();
    }
}
