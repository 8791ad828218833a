/*
 * Decides whether a mob counts as an SLR world enemy. A mob passes the first gate if its type is
 * in the sololeveling namespace, its persistent data marks dungeon enrollment, or its type carries
 * the SLR enemy or boss tag. It then counts only if the SLR rules report it as a boss that is not
 * a hunter or summon, or as an enemy.
 */
package com.ixberix.tensuraleveling.system6;

import com.ixberix.tensuraleveling.mixin.slr.SoloLevelingWorldRulesManagerAccessor;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Mob;

/** Shared System 6 eligibility for the enemy actors SLR hands to Tensura's world contract. */
public final class SlrWorldEnemyEligibility {
    private static final String SLR_NAMESPACE = "sololeveling";
    private static final String DUNGEON_SPAWNED = "slr_dungeon_spawned";
    private static final String DUNGEON_INSTANCE = "slr_dungeon_instance";

    private SlrWorldEnemyEligibility() {
    }

    public static boolean isEligible(Mob mob) {
        if (mob == null) return false;
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType());
        if (key == null) return false;

        CompoundTag persistent = mob.getPersistentData();
        // A set slr_dungeon_spawned flag or any non-blank slr_dungeon_instance string counts as
        // enrollment; if both keys are absent, the mob is not enrolled.
        boolean dungeonEnrolled = persistent.getBoolean(DUNGEON_SPAWNED)
                || !persistent.getString(DUNGEON_INSTANCE).isBlank();
        boolean slrEnemyTag = mob.getType().is(SoloLevelingWorldRulesManagerAccessor.tensuraLeveling$enemyTag());
        boolean slrBossTag = mob.getType().is(SoloLevelingWorldRulesManagerAccessor.tensuraLeveling$bossTag());
        boolean slrNamespace = SLR_NAMESPACE.equals(key.getNamespace());
        if (!slrNamespace && !dungeonEnrolled && !slrEnemyTag && !slrBossTag) return false;

        String path = key.getPath();
        // An ally is never classed as a boss here; whether it counts as an enemy is left to the
        // enemy check, which receives the ally flag.
        boolean ally = SoloLevelingWorldRulesManagerAccessor.tensuraLeveling$isHunterOrSummon(mob, path);
        boolean boss = !ally && SoloLevelingWorldRulesManagerAccessor.tensuraLeveling$isBoss(mob);
        return boss || SoloLevelingWorldRulesManagerAccessor.tensuraLeveling$isEnemy(mob, path, ally);
    }
}
