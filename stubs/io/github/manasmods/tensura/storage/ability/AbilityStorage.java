// Stand-in for Tensura's AbilityStorage: keeps an entity's ability slots.
package io.github.manasmods.tensura.storage.ability;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

public class AbilityStorage implements IAbility {
    private final Map<Integer, AbilitySlot> slots = new HashMap<>();

    @Override
    public AbilitySlot getAbilitySlot(int slot) {
        return slots.get(slot);
    }

    /** The same slots, kept for another owner (a respawned player's clone). */
    public AbilityStorage copyFor(LivingEntity owner) {
        AbilityStorage copy = new AbilityStorage();
        copy.slots.putAll(slots);
        return copy;
    }
}
