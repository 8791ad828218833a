// Stand-in for Tensura's TensuraDataComponents: only the members this project calls.
package io.github.manasmods.tensura.registry.item.misc;

public class TensuraDataComponents {
}
