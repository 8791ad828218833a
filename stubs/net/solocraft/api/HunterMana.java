// Stand-in for the Solo Leveling mod's HunterMana: whether a player's mana is free (spent without cost), kept per player.
package net.solocraft.api;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public final class HunterMana {
    private static final Set<Player> FREE = Collections.newSetFromMap(new WeakHashMap<>());

    /** Host side: makes a player's mana free or not. */
    public static void setFree(Player player, boolean free) {
        if (free) {
            FREE.add(player);
        } else {
            FREE.remove(player);
        }
    }

    public static boolean isFree(Player player) {
        return FREE.contains(player);
    }

    private HunterMana() {}
}
