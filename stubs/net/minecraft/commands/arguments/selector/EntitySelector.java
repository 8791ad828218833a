// Stand-in for Minecraft's EntitySelector: a parsed entity reference (@s, a UUID or a name) resolved against a command source.
package net.minecraft.commands.arguments.selector;

import java.util.UUID;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
    private final String text;

    public EntitySelector(String text) {
        this.text = text;
    }

    public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
        if (text.equals("@s")) {
            Entity self = source.getEntity();
            if (self == null) {
                throw new CommandSyntaxException("No entity was found");
            }
            return self;
        }
        UUID uuid = null;
        try {
            uuid = UUID.fromString(text);
        } catch (IllegalArgumentException notUuid) {
            // a name
        }
        if (uuid != null) {
            // This stub looks only in the source's level; Minecraft searches every level of the
            // server for the UUID.
            Entity entity = source.getLevel() == null ? null : source.getLevel().getEntity(uuid);
            if (entity == null) {
                throw new CommandSyntaxException("No entity was found");
            }
            return entity;
        }
        if (source.getServer() != null) {
            for (ServerPlayer player : source.getServer().getPlayerList().getPlayers()) {
                // Names match case-sensitively here; Minecraft's player-list lookup by name
                // ignores case.
                if (player.getName().getString().equals(text)) {
                    return player;
                }
            }
        }
        throw new CommandSyntaxException("No entity was found");
    }
}
