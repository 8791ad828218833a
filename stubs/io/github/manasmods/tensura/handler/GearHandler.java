// Stand-in for Tensura's GearHandler: only the members this project calls.
package io.github.manasmods.tensura.handler;

public class GearHandler {
}
