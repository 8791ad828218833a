// Stand-in for ManasCore's ManasRaceInstance: only the members this project calls.
package io.github.manasmods.manascore.race.api;

public class ManasRaceInstance {
}
