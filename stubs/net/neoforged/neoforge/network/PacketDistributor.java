// Stand-in for NeoForge's PacketDistributor: sends payloads between the host's one client and its server through PayloadRegistrar.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** Host side: the server the client is connected to. */
    public static MinecraftServer server;
    /** Host side: every payload that arrived, in order. */
    public static final List<CustomPacketPayload> SENT = new ArrayList<>();

    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload) {
        ServerPlayer player = server.getPlayerList().getPlayer(Minecraft.getInstance().player.getUUID());
        SENT.add(PayloadRegistrar.deliver(payload, true, player));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        SENT.add(PayloadRegistrar.deliver(payload, false, Minecraft.getInstance().player));
    }
}
