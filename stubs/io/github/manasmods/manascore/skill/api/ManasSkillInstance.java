// Stand-in for ManasCore's ManasSkillInstance: only the members this project calls.
package io.github.manasmods.manascore.skill.api;

public class ManasSkillInstance {
}
