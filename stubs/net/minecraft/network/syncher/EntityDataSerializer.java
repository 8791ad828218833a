// Stand-in for Minecraft's EntityDataSerializer: the kind of a synced entity value and its default.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(T defaultValue) {
}
