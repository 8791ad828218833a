// Stand-in for Minecraft's PoiManager: the points of interest of a level and a radius query.
package net.minecraft.world.entity.ai.village.poi;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;

public class PoiManager {
    public enum Occupancy {
        ANY
    }

    private final Map<BlockPos, Holder<PoiType>> points = new LinkedHashMap<>();

    public void add(BlockPos pos, Holder<PoiType> type) {
        points.put(pos, type);
    }

    /**
     * Ignores occupancy; in the game other values filter points by free or taken tickets.
     */
    public Stream<BlockPos> getInRange(Predicate<Holder<PoiType>> type, BlockPos pos, int radius, Occupancy occupancy) {
        long radiusSquared = (long) radius * radius;
        return points.entrySet().stream()
                .filter(entry -> type.test(entry.getValue()) && entry.getKey().distSqr(pos) <= radiusSquared)
                .map(Map.Entry::getKey);
    }
}
