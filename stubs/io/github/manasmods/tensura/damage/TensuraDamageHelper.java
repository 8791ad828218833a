// Stand-in for Tensura's TensuraDamageHelper: only the members this project calls.
package io.github.manasmods.tensura.damage;

public class TensuraDamageHelper {
}
