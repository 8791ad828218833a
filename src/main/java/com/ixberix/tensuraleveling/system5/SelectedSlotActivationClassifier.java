/*
 * Decides whether a player's activation request for slot 0, 1 or 2 matches what that slot in the
 * player's Tensura ability storage holds, meaning the same skill registry id and the same mode.
 * isSelectedSlotRequest reads the live slot and passes both sides to matchesSelectedSlotIdentity,
 * which checks the index again and compares ids and modes. A null at any step, or any
 * RuntimeException, gives false.
 */
package com.ixberix.tensuraleveling.system5;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.storage.ability.IAbility;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public final class SelectedSlotActivationClassifier {
    /**
     * Slots 0 through 2 inclusive are accepted, so a request for slot 3 or -1 is rejected before
     * storage is read.
     */
    private static final int FIRST_SELECTED_SLOT = 0;
    private static final int LAST_SELECTED_SLOT = 2;

    private SelectedSlotActivationClassifier() {
    }

    public static boolean isSelectedSlotRequest(
            Player player,
            int requestedSlot,
            ResourceLocation requestedSkillId,
            int requestedMode
    ) {
        if (player == null || requestedSkillId == null || !isSelectedSlotIndex(requestedSlot)) return false;

        try {
            IAbility ability = TensuraStorages.getAbilityFrom(player);
            if (ability == null) return false;

            AbilitySlot selectedSlot = ability.getAbilitySlot(requestedSlot);
            if (selectedSlot == null) return false;

            ManasSkill selectedSkill = selectedSlot.getSkill();
            if (selectedSkill == null) return false;

            return matchesSelectedSlotIdentity(
                    requestedSlot,
                    requestedSkillId,
                    requestedMode,
                    selectedSkill.getRegistryName(),
                    selectedSlot.getMode()
            );
        } catch (RuntimeException ignored) {
            // Storage lookups that throw count as a non-match and are not passed on to the caller.
            return false;
        }
    }

    static boolean matchesSelectedSlotIdentity(
            int requestedSlot,
            ResourceLocation requestedSkillId,
            int requestedMode,
            ResourceLocation actualSkillId,
            int actualMode
    ) {
        // All four checks must hold; for example, a request for slot 1 in mode 2 fails against a
        // slot holding the same skill in mode 0, and a null actual id fails the equals check.
        return isSelectedSlotIndex(requestedSlot)
                && requestedSkillId != null
                && requestedSkillId.equals(actualSkillId)
                && requestedMode == actualMode;
    }

    static boolean isSelectedSlotIndex(int slot) {
        return slot >= FIRST_SELECTED_SLOT && slot <= LAST_SELECTED_SLOT;
    }
}
