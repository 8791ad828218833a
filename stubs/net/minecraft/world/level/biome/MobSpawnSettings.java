// Stand-in for Minecraft's MobSpawnSettings: only the members this project calls.
package net.minecraft.world.level.biome;

public class MobSpawnSettings {
}
