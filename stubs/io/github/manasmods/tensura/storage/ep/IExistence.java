// Stand-in for Tensura's IExistence: only the members this project calls.
package io.github.manasmods.tensura.storage.ep;

public interface IExistence {
}
