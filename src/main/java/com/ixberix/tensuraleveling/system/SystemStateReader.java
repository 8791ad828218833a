/*
 * Reads the SololevelingModVariables player capability and maps its Player flag to HAS_SYSTEM or
 * NO_SYSTEM, or to UNAVAILABLE when the capability cannot be read.
 */
package com.ixberix.tensuraleveling.system;

import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.solocraft.network.SololevelingModVariables;

public final class SystemStateReader {
    public enum AuthorityState {
        HAS_SYSTEM,
        NO_SYSTEM,
        UNAVAILABLE
    }

    public AuthorityState read(ServerPlayer player) {
        Optional<SololevelingModVariables.PlayerVariables> variables = player.getCapability(
            SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY,
            null
        );

        // A null Optional and an empty one both count as unreadable.
        if (variables == null || variables.isEmpty()) {
            return AuthorityState.UNAVAILABLE;
        }

        return mapCapabilityState(true, variables.get().Player);
    }

    static AuthorityState mapCapabilityState(boolean capabilityReadable, boolean playerFlag) {
        // An unreadable capability gives UNAVAILABLE whatever the flag says.
        if (!capabilityReadable) {
            return AuthorityState.UNAVAILABLE;
        }

        return playerFlag ? AuthorityState.HAS_SYSTEM : AuthorityState.NO_SYSTEM;
    }
}
