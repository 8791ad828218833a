// Stand-in for Tensura's AbilitySlot: only the members this project calls.
package io.github.manasmods.tensura.storage.ability;

public class AbilitySlot {
}
