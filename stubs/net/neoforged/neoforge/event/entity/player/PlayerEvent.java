// Stand-in for NeoForge's PlayerEvent: events about a player (login, logout, respawn copy, dimension change).
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;

public abstract class PlayerEvent extends Event {
    private final Player player;

    protected PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player player) {
            super(player);
        }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        public PlayerChangedDimensionEvent(Player player) {
            super(player);
        }
    }

    /** The new player object that replaces the original after death or a return from the End. */
    public static class Clone extends PlayerEvent {
        private final Player original;

        public Clone(Player newPlayer, Player original) {
            super(newPlayer);
            this.original = original;
        }

        public Player getOriginal() {
            return original;
        }
    }
}
