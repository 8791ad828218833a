// Stand-in for Tensura's GearExistenceData: only the members this project calls.
package io.github.manasmods.tensura.data.existence.gear;

public class GearExistenceData {
}
