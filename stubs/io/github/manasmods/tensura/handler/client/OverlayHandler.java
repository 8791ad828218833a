// Stand-in for Tensura's OverlayHandler: only a mixin target of the project.
package io.github.manasmods.tensura.handler.client;

public class OverlayHandler {
    public static void renderAbilities() {}
}
