// Stand-in for the Solo Leveling mod's SoloLevelingWorldRulesManager: only the members this project reaches
// through its accessor mixin (SoloLevelingWorldRulesManagerAccessor), with plain rules written from their names.
package net.solocraft.util;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;

public class SoloLevelingWorldRulesManager {
    private static final TagKey<EntityType<?>> SOLO_ENEMY_TAG =
            TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("sololeveling", "solo_enemies"));
    private static final TagKey<EntityType<?>> SOLO_BOSS_TAG =
            TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("sololeveling", "solo_bosses"));

    private static boolean isHunterOrSummon(Mob mob, String entityPath) {
        return entityPath.contains("hunter") || entityPath.contains("summon");
    }

    private static boolean isBoss(Mob mob) {
        return mob.getType().is(SOLO_BOSS_TAG);
    }

    private static boolean isEnemy(Mob mob, String entityPath, boolean hunterOrSummon) {
        return !hunterOrSummon;
    }
}
