// Stand-in for the Solo Leveling mod's VesselManager: each player's current vessel definition (null when none).
package net.solocraft.util;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public final class VesselManager {
    private static final Map<Player, VesselDefinition> CURRENT = new WeakHashMap<>();

    public record VesselDefinition(String type, String identity, int jobId) {
    }

    /** Host side: sets (or with null clears) a player's current vessel. */
    public static void setCurrentDefinition(Player player, VesselDefinition definition) {
        if (definition == null) {
            CURRENT.remove(player);
        } else {
            CURRENT.put(player, definition);
        }
    }

    public static VesselDefinition currentDefinition(Player player) {
        return CURRENT.get(player);
    }

    private VesselManager() {}
}
