// Stand-in for the Solo Leveling mod's HunterProgress: a player's hunter level, read from their player variables.
package net.solocraft.api;

import net.minecraft.world.entity.player.Player;
import net.solocraft.network.SololevelingModVariables;

public final class HunterProgress {
    public static int level(Player player) {
        return player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .map(variables -> (int) variables.Level).orElse(0);
    }

    private HunterProgress() {}
}
