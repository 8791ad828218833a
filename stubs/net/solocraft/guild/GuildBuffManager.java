// Stand-in for the Solo Leveling mod's GuildBuffManager: the guild buffs (by number) active for each player.
package net.solocraft.guild;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public final class GuildBuffManager {
    private static final Map<Player, Set<Integer>> ACTIVE = new WeakHashMap<>();

    /** Host side: turns a guild buff on or off for a player. */
    public static void setActive(Player player, int buff, boolean active) {
        Set<Integer> buffs = ACTIVE.computeIfAbsent(player, key -> new HashSet<>());
        if (active) {
            buffs.add(buff);
        } else {
            buffs.remove(buff);
        }
    }

    public static boolean hasActive(Player player, int buff) {
        Set<Integer> buffs = ACTIVE.get(player);
        return buffs != null && buffs.contains(buff);
    }

    private GuildBuffManager() {}
}
