// Stand-in for Minecraft's Items: only the members this project calls.
package net.minecraft.world.item;

public class Items {
}
