package com.ixberix.tensuraleveling.system6;

import net.minecraft.world.entity.MobSpawnType;

/**
 * Decides whether an eligible SLR world enemy stored as summoned is passed on
 * with the default origin; everything else keeps its native spawn classification.
 */
public final class SharedWorldEpOriginPolicy {
    private SharedWorldEpOriginPolicy() {
    }

    public enum Decision {
        /** Keep the stored spawn type. */
        NATIVE,
        /** Treat the spawn as having the default origin. */
        PASS_AS_DEFAULT
    }

    public static Decision decision(boolean eligibleSlrWorldEnemy, MobSpawnType storedSpawnType) {
        return eligibleSlrWorldEnemy && storedSpawnType == MobSpawnType.MOB_SUMMONED
                ? Decision.PASS_AS_DEFAULT
                : Decision.NATIVE;
    }
}
