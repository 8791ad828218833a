// Stand-in for ManasCore's Changeable: only the members this project calls.
package io.github.manasmods.manascore.network.api.util;

public class Changeable<T> {
}
