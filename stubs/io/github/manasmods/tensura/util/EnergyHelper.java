// Stand-in for Tensura's EnergyHelper: only the members this project calls.
package io.github.manasmods.tensura.util;

public class EnergyHelper {
}
