// Stand-in for ManasCore's SkillAPI: only the members this project calls.
package io.github.manasmods.manascore.skill.api;

public class SkillAPI {
}
