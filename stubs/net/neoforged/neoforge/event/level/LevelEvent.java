// Stand-in for NeoForge's LevelEvent: events about a level.
package net.neoforged.neoforge.event.level;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.Event;

public class LevelEvent extends Event {
    private final Level level;

    public LevelEvent(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    /** Fired with the spawn candidates for a position; listeners may remove some. */
    public static class PotentialSpawns extends LevelEvent {
        private final BlockPos pos;
        /**
         * There is no mob category and no way to add candidates here; NeoForge's event offers
         * both.
         */
        private final List<MobSpawnSettings.SpawnerData> candidates;

        public PotentialSpawns(Level level, BlockPos pos, List<MobSpawnSettings.SpawnerData> candidates) {
            super(level);
            this.pos = pos;
            this.candidates = new ArrayList<>(candidates);
        }

        public BlockPos getPos() {
            return pos;
        }

        public List<MobSpawnSettings.SpawnerData> getSpawnerDataList() {
            return Collections.unmodifiableList(candidates);
        }

        public boolean removeSpawnerData(MobSpawnSettings.SpawnerData data) {
            return candidates.remove(data);
        }
    }
}
