// Stand-in for Tensura's ExistenceStorage: only the members this project calls.
package io.github.manasmods.tensura.storage.ep;

public class ExistenceStorage {
}
