// Stand-in for ManasCore's RaceAPI: only the members this project calls.
package io.github.manasmods.manascore.race.api;

public class RaceAPI {
}
