/*
 * Decides whether a player may use selected-skill activation. When the config switch is off, every
 * player is allowed; otherwise only a player whose SLR player-variables capability reports combat
 * mode on is allowed.
 */
package com.ixberix.tensuraleveling.system5;

import java.util.Optional;

import net.minecraft.world.entity.player.Player;
import net.solocraft.network.SololevelingModVariables;

/** SLR Combat Mode grants selected-skill activation authority only inside a valid capability context. */
public final class UnifiedCombatAvailability {
    private UnifiedCombatAvailability() {
    }

    public static boolean allows(Player player) {
        if (!System5UnifiedCombatConfig.enabled()) return true;
        return allows(true, readAuthority(player));
    }

    /**
     * Takes the inputs directly: (true, INACTIVE) and (true, UNAVAILABLE) both give false, and
     * (false, any state) gives true.
     */
    public static boolean allows(boolean unifiedCombatEnabled, AuthorityState authority) {
        if (!unifiedCombatEnabled) return true;
        return authority == AuthorityState.ACTIVE;
    }

    private static AuthorityState readAuthority(Player player) {
        if (player == null) return AuthorityState.UNAVAILABLE;
        Optional<SololevelingModVariables.PlayerVariables> variables =
                player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null);
        // A null player or a missing capability maps to UNAVAILABLE, which is denied just like
        // INACTIVE.
        if (variables == null || variables.isEmpty()) return AuthorityState.UNAVAILABLE;
        return variables.get().combatmode ? AuthorityState.ACTIVE : AuthorityState.INACTIVE;
    }

    public enum AuthorityState {
        ACTIVE,
        INACTIVE,
        UNAVAILABLE
    }
}
