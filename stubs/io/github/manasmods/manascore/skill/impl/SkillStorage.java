// Stand-in for ManasCore's SkillStorage: only the members this project calls.
package io.github.manasmods.manascore.skill.impl;

public class SkillStorage {
}
