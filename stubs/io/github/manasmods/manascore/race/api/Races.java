// Stand-in for ManasCore's Races: holds the race of one entity.
package io.github.manasmods.manascore.race.api;

import java.util.Optional;

public class Races {
    private ManasRaceInstance race;

    public Optional<ManasRaceInstance> getRace() {
        return Optional.ofNullable(race);
    }

    public boolean setRace(ManasRaceInstance race, boolean evolution, boolean sync) {
        if (race == null) {
            return false;
        }
        this.race = race;
        return true;
    }
}
