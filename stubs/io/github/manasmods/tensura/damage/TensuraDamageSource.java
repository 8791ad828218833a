// Stand-in for Tensura's TensuraDamageSource: only the members this project calls.
package io.github.manasmods.tensura.damage;

public interface TensuraDamageSource {
}
