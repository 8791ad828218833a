// Stand-in for Minecraft's PoiManager: only the members this project calls.
package net.minecraft.world.entity.ai.village.poi;

public class PoiManager {
}
