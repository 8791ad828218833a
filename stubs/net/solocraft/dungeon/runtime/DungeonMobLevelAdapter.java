// Stand-in for the Solo Leveling mod's DungeonMobLevelAdapter: only the nested types the project's mixin names (MobRole, ScalingResult).
package net.solocraft.dungeon.runtime;

public class DungeonMobLevelAdapter {
    public enum MobRole {
        NORMAL,
        ELITE,
        BOSS
    }

    public record ScalingResult(int level, double healthMultiplier, double damageMultiplier) {
    }
}
