// Stand-in for the Solo Leveling mod's SystemAuthorityManager: which players have had the System released, kept per player.
package net.solocraft.util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public final class SystemAuthorityManager {
    private static final Set<Player> RELEASED = Collections.newSetFromMap(new WeakHashMap<>());

    /** Host side: releases the System for a player. */
    public static void release(Player player) {
        RELEASED.add(player);
    }

    public static boolean isReleased(Player player) {
        return RELEASED.contains(player);
    }

    private SystemAuthorityManager() {}
}
