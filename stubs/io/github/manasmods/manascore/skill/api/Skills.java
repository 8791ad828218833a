// Stand-in for ManasCore's Skills: only the members this project calls.
package io.github.manasmods.manascore.skill.api;

public class Skills {
}
