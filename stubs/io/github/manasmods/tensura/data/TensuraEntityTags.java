// Stand-in for Tensura's TensuraEntityTags: only the members this project calls.
package io.github.manasmods.tensura.data;

public class TensuraEntityTags {
}
