// Stand-in for Minecraft's InteractionResult: only the members this project calls.
package net.minecraft.world;

public enum InteractionResult {
}
