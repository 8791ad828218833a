// Stand-in for Minecraft's InteractionResult: the outcome of an interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
