// Stand-in for Tensura's IDaemon: only the members this project calls.
package io.github.manasmods.tensura.entity.template.subclass;

public interface IDaemon {
}
