// Stand-in for Minecraft's Minecraft: only the members this project calls.
package net.minecraft.client;

public class Minecraft {
}
