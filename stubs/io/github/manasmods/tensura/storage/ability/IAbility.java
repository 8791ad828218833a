// Stand-in for Tensura's IAbility: only the members this project calls.
package io.github.manasmods.tensura.storage.ability;

public interface IAbility {
}
