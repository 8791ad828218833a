// Stand-in for Minecraft's PoiType: a kind of point of interest.
package net.minecraft.world.entity.ai.village.poi;

public class PoiType {
}
