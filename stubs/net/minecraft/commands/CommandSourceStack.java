// Stand-in for Minecraft's CommandSourceStack: who runs a command (entity or console), where, with which
// permission level; records and prints the feedback sent back.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Entity entity;
    private final int permissionLevel;
    /** Host side: every success line sent back, in order. */
    public final List<Component> successes = new ArrayList<>();
    /** Host side: every failure line sent back, in order. */
    public final List<Component> failures = new ArrayList<>();

    /** entity is null for the server console. */
    public CommandSourceStack(MinecraftServer server, ServerLevel level, Entity entity, int permissionLevel) {
        this.server = server;
        this.level = level;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public Entity getEntity() {
        return entity;
    }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) {
            throw new CommandSyntaxException("An entity is required to run this command here");
        }
        return entity;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return level;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component text = message.get();
        successes.add(text);
        System.out.println("[command] " + text.getString());
    }

    public void sendFailure(Component message) {
        failures.add(message);
        System.out.println("[command failure] " + message.getString());
    }
}
