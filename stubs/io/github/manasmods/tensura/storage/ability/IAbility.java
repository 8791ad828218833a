// Stand-in for Tensura's IAbility: an entity's ability slots.
package io.github.manasmods.tensura.storage.ability;

public interface IAbility {
    AbilitySlot getAbilitySlot(int slot);
}
