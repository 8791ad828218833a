// Stand-in for Tensura's TensuraSkillEvents: only the members this project calls.
package io.github.manasmods.tensura.event;

public class TensuraSkillEvents {
}
