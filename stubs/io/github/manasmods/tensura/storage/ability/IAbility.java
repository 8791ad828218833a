// Stand-in for Tensura's IAbility: an entity's ability slots.
package io.github.manasmods.tensura.storage.ability;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

public interface IAbility {
    AbilitySlot getAbilitySlot(int slot);

    boolean setAbilitySlot(int slot, ManasSkillInstance instance, int mode);
}
