/*
 * Checks two pure rules: when unified combat availability allows an activation, and whether an
 * activation request matches the selected slot.
 */
package com.ixberix.tensuraleveling.system5;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixberix.tensuraleveling.system5.UnifiedCombatAvailability.AuthorityState;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class System5RulesTest {
    private static final ResourceLocation SKILL = ResourceLocation.fromNamespaceAndPath("tensura", "flame");

    @Test
    void unifiedCombatGrantsActivationOnlyWithActiveCombatMode() {
        // With the first argument true, only ACTIVE authority allows activation; with it false,
        // even UNAVAILABLE does.
        assertTrue(UnifiedCombatAvailability.allows(true, AuthorityState.ACTIVE));
        assertFalse(UnifiedCombatAvailability.allows(true, AuthorityState.INACTIVE));
        assertFalse(UnifiedCombatAvailability.allows(true, AuthorityState.UNAVAILABLE));
        assertTrue(UnifiedCombatAvailability.allows(false, AuthorityState.UNAVAILABLE));
    }

    @Test
    void selectedSlotRequestMustMatchSlotSkillAndMode() {
        // Only this call matches; changing the first argument from 2 to 3, or passing 0 and 0
        // where the match had 2 and 1, breaks it.
        assertTrue(SelectedSlotActivationClassifier.matchesSelectedSlotIdentity(2, SKILL, 1, SKILL, 1));
        assertFalse(SelectedSlotActivationClassifier.matchesSelectedSlotIdentity(3, SKILL, 1, SKILL, 1));
        assertFalse(SelectedSlotActivationClassifier.matchesSelectedSlotIdentity(0, SKILL, 0, SKILL, 1));
        // A null first argument is refused as a selected-slot request.
        assertFalse(SelectedSlotActivationClassifier.isSelectedSlotRequest(null, 0, SKILL, 0));
    }
}
