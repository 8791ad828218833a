// Stand-in for Minecraft's ServerPlayer: a player on a server, in a server level.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;

    public ServerPlayer() {
        this(null, null, null);
    }

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile gameProfile) {
        super(level, gameProfile);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }
}
