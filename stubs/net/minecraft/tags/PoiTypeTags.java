// Stand-in for Minecraft's PoiTypeTags: only the members this project calls.
package net.minecraft.tags;

public class PoiTypeTags {
}
