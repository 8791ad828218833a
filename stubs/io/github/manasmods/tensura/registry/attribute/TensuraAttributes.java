// Stand-in for Tensura's TensuraAttributes: only the members this project calls.
package io.github.manasmods.tensura.registry.attribute;

public class TensuraAttributes {
}
