// Stand-in for Tensura's AbilityStorage: keeps an entity's ability slots; a skill that refuses the slot is not put in.
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.LivingEntity;

public class AbilityStorage implements IAbility {
    private final LivingEntity owner;
    private final Map<Integer, AbilitySlot> slots = new HashMap<>();

    public AbilityStorage(LivingEntity owner) {
        this.owner = owner;
    }

    @Override
    public AbilitySlot getAbilitySlot(int slot) {
        return slots.get(slot);
    }

    @Override
    public boolean setAbilitySlot(int slot, ManasSkillInstance instance, int mode) {
        if (instance.getSkill() instanceof Skill skill && !skill.canBeSlotted(instance, owner, slot)) {
            return false;
        }
        slots.put(slot, new AbilitySlot(instance.getSkill(), mode));
        return true;
    }

    /** The same slots, kept for another owner (a respawned player's clone). */
    public AbilityStorage copyFor(LivingEntity owner) {
        AbilityStorage copy = new AbilityStorage(owner);
        copy.slots.putAll(slots);
        return copy;
    }
}
