// Stand-in for ManasCore's SkillEvents: only the members this project calls.
package io.github.manasmods.manascore.skill.api;

public class SkillEvents {
}
