// Stand-in for ManasCore's Races: only the members this project calls.
package io.github.manasmods.manascore.race.api;

public class Races {
}
