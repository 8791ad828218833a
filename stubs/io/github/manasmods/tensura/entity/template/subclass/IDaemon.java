// Stand-in for Tensura's IDaemon: marks daemon entities.
package io.github.manasmods.tensura.entity.template.subclass;

public interface IDaemon {
}
