package com.ixberix.tldebug.spawn;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.world.entity.ai.village.poi.PoiManager;

/** Encapsulates vanilla Minecraft VILLAGE POI query semantics. */
public final class VillageProximity {
    private VillageProximity() {}

    /**
     * Returns whether any VILLAGE POI exists within the literal block radius.
     * A non-positive radius is deliberately inert and never queries the POI store.
     */
    public static boolean isWithinRadius(ServerLevel level, BlockPos pos, int radiusBlocks) {
        if (radiusBlocks <= 0) {
            return false;
        }
        return level.getPoiManager()
            .getInRange(holder -> holder.is(PoiTypeTags.VILLAGE), pos, radiusBlocks, PoiManager.Occupancy.ANY)
            .findAny()
            .isPresent();
    }
}
