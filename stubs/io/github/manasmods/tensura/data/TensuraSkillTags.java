// Stand-in for Tensura's TensuraSkillTags: only the members this project calls.
package io.github.manasmods.tensura.data;

public class TensuraSkillTags {
}
