// Stand-in for Minecraft's Item: only the members this project calls.
package net.minecraft.world.item;

public class Item {
}
