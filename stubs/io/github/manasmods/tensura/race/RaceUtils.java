// Stand-in for Tensura's RaceUtils: only the members this project calls.
package io.github.manasmods.tensura.race;

public class RaceUtils {
}
