// Stand-in for Tensura's DamagingHandler: only the members this project calls.
package io.github.manasmods.tensura.handler;

public class DamagingHandler {
}
