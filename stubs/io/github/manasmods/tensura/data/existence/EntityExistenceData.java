// Stand-in for Tensura's EntityExistenceData: only the members this project calls.
package io.github.manasmods.tensura.data.existence;

public class EntityExistenceData {
}
