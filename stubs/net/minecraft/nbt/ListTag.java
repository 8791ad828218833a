// Stand-in for Minecraft's ListTag: only the members this project calls.
package net.minecraft.nbt;

public class ListTag {
}
