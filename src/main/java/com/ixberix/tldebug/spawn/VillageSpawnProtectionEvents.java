/*
 * Listens for potential-spawn events and removes Tensura hostile candidates when a village point
 * of interest lies within the configured radius. Nothing runs until register is called. The
 * handler reads the radius on each event and passes it to apply. apply filters the candidates
 * first and queries the POI store only if one matched, so the lookup is skipped when nothing could
 * be removed.
 */
package com.ixberix.tldebug.spawn;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.level.LevelEvent;

/** Registers and applies the village-scoped Tensura spawn-candidate safeguard. */
public final class VillageSpawnProtectionEvents {
    private VillageSpawnProtectionEvents() {}

    public static void register(IEventBus gameBus) {
        gameBus.addListener(VillageSpawnProtectionEvents::onPotentialSpawns);
    }

    static void onPotentialSpawns(LevelEvent.PotentialSpawns event) {
        apply(event, VillageSpawnProtectionConfig.mobSpawnCityRadius());
    }

    static void apply(LevelEvent.PotentialSpawns event, int radiusBlocks) {
        // A radius of 0 turns the safeguard off, and non-server levels are skipped because the POI
        // query needs a ServerLevel.
        if (radiusBlocks <= 0 || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }

        // Matches are gathered into a separate list, so the event's list is not changed while it
        // is being iterated.
        List<MobSpawnSettings.SpawnerData> ownedHostiles = new ArrayList<>();
        for (MobSpawnSettings.SpawnerData candidate : event.getSpawnerDataList()) {
            if (TensuraHostileClassifier.isOwnedHostile(candidate.type)) {
                ownedHostiles.add(candidate);
            }
        }
        if (ownedHostiles.isEmpty()) {
            return;
        }

        // Only the classified Tensura hostiles are removed, and only when a village POI lies
        // within the radius; all other candidates remain untouched.
        if (!VillageProximity.isWithinRadius(level, event.getPos(), radiusBlocks)) {
            return;
        }

        // For example, with a zombie and two Tensura hostiles as candidates near a village, only
        // the two Tensura entries are removed.
        for (MobSpawnSettings.SpawnerData candidate : ownedHostiles) {
            event.removeSpawnerData(candidate);
        }
    }
}
