// Stand-in for Minecraft's CompoundTag: only the members this project calls.
package net.minecraft.nbt;

public class CompoundTag {
}
