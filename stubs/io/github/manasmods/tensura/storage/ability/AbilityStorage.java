// Stand-in for Tensura's AbilityStorage: an entity's ability slots; the host fills none.
package io.github.manasmods.tensura.storage.ability;

public class AbilityStorage implements IAbility {
    @Override
    public AbilitySlot getAbilitySlot(int slot) {
        return null;
    }
}
