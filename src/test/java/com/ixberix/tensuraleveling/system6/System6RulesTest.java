/*
 * Checks how an enemy's EP origin is decided and how Solo Leveling max health maps to a Tensura
 * existence projection.
 */
package com.ixberix.tensuraleveling.system6;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.world.entity.MobSpawnType;
import org.junit.jupiter.api.Test;

class System6RulesTest {
    @Test
    void onlySummonedSlrWorldEnemiesPassAsDefaultOrigin() {
        // A summoned mob passes as default origin when the first flag is true; with it false, the
        // same spawn type stays native.
        assertEquals(SharedWorldEpOriginPolicy.Decision.PASS_AS_DEFAULT,
                SharedWorldEpOriginPolicy.decision(true, MobSpawnType.MOB_SUMMONED));
        assertEquals(SharedWorldEpOriginPolicy.Decision.NATIVE,
                SharedWorldEpOriginPolicy.decision(false, MobSpawnType.MOB_SUMMONED));
    }

    @Test
    void existenceProjectionScalesFromSlrMaxHealth() {
        // A max health of 20 projects to 2000, 1000, 1000 and 40, that is 100, 50, 50 and 2 times
        // the input.
        assertEquals(new SharedWorldExistenceReconciler.Projection(2000.0D, 1000.0D, 1000.0D, 40.0D),
                SharedWorldExistenceReconciler.project(20.0D));
    }
}
