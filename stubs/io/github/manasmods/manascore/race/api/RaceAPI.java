// Stand-in for ManasCore's RaceAPI: hands out each entity's race holder, made on first use.
package io.github.manasmods.manascore.race.api;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;

public class RaceAPI {
    private static final Map<LivingEntity, Races> RACES = new WeakHashMap<>();

    public static synchronized Races getRaceFrom(LivingEntity entity) {
        return RACES.computeIfAbsent(entity, key -> new Races());
    }
}
