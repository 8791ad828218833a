/*
 * Boots TL Addons for tests in a fixed order. The mod is constructed on a fresh mod bus and its
 * payload handlers are registered, then both config strings are written into dir and loaded, and
 * only then is the server built. PacketDistributor.server is pointed at that server. A LocalPlayer
 * with the server player's UUID becomes Minecraft's client player, so packets sent to the player
 * reach client-side state.
 */
package com.ixberix.tladdons;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import com.ixberix.tladdons.config.TLAddonsServerConfig;
import com.ixberix.tladdons.config.TLShopItemListConfig;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Starts TL Addons with a server config and an item list, on a server with one player and its client twin. */
final class ShopTestServer {
    static ServerPlayer start(Path dir, String serverConfig, String itemList) throws Exception {
        IEventBus modBus = BusBuilder.builder().build();
        new TLAddons(modBus, new ModContainer("tladdons", "TL Addons", "1", Map.of()));
        modBus.post(new RegisterPayloadHandlersEvent());
        Files.writeString(dir.resolve("server.toml"), serverConfig);
        TLAddonsServerConfig.SPEC.load(dir.resolve("server.toml"));
        Files.writeString(dir.resolve("items.toml"), itemList);
        // Both configs load before the server exists, so startup sees the test values.
        TLShopItemListConfig.SPEC.load(dir.resolve("items.toml"));
        MinecraftServer server = new MinecraftServer(dir);
        PacketDistributor.server = server;
        GameProfile profile = new GameProfile(UUID.randomUUID(), "P");
        ServerPlayer player = new ServerPlayer(server, server.overworld(), profile);
        LocalPlayer client = new LocalPlayer();
        client.setUUID(profile.getId());
        Minecraft.getInstance().player = client;
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    private ShopTestServer() {}
}
