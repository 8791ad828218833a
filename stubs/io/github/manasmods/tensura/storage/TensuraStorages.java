// Stand-in for Tensura's TensuraStorages: only the members this project calls.
package io.github.manasmods.tensura.storage;

public class TensuraStorages {
}
