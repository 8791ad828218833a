// Stand-in for Minecraft's CustomPacketPayload: only the members this project calls.
package net.minecraft.network.protocol.common.custom;

public interface CustomPacketPayload {
}
