// Stand-in for Tensura's DeathHandler: only the members this project calls.
package io.github.manasmods.tensura.handler;

public class DeathHandler {
}
