// Stand-in for the Solo Leveling mod's SystemPlayerAccess: whether a player has the System, read from the Player flag of their player variables.
package net.solocraft.util;

import net.minecraft.world.entity.player.Player;
import net.solocraft.network.SololevelingModVariables;

public final class SystemPlayerAccess {
    public static boolean hasSystem(Player player) {
        return player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .map(variables -> variables.Player).orElse(false);
    }

    private SystemPlayerAccess() {}
}
