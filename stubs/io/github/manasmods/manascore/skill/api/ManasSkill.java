// Stand-in for ManasCore's ManasSkill: only the members this project calls.
package io.github.manasmods.manascore.skill.api;

public class ManasSkill {
}
