// Stand-in for Tensura's Skill: only the members this project calls.
package io.github.manasmods.tensura.ability.skill;

public class Skill {
}
