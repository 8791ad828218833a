// Stand-in for Tensura's TensuraCustomData: only the members this project calls.
package io.github.manasmods.tensura.registry.data;

public class TensuraCustomData {
}
