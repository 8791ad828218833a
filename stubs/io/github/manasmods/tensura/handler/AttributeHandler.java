// Stand-in for Tensura's AttributeHandler: only the members this project calls.
package io.github.manasmods.tensura.handler;

public class AttributeHandler {
}
