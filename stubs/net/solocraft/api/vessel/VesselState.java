// Stand-in for the Solo Leveling mod's VesselState: per player, whether the vessel is spiritualized and which forms are active.
package net.solocraft.api.vessel;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.player.Player;

public final class VesselState {
    private static final Map<Player, Boolean> SPIRITUALIZED = new WeakHashMap<>();
    private static final Map<Player, List<String>> FORMS = new WeakHashMap<>();

    /** Host side: sets a player's vessel state. */
    public static void set(Player player, boolean spiritualized, List<String> activeForms) {
        SPIRITUALIZED.put(player, spiritualized);
        FORMS.put(player, List.copyOf(activeForms));
    }

    public static boolean isSpiritualized(Player player) {
        return SPIRITUALIZED.getOrDefault(player, false);
    }

    public static List<String> activeForms(Player player) {
        return FORMS.getOrDefault(player, List.of());
    }

    private VesselState() {}
}
