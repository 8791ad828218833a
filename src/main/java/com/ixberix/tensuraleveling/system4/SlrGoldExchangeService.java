/*
 * Sells one item from the held stack for Gold. It first checks that the value is positive, the
 * player has the system and the SLR player variables exist. It then adds the Gold, syncs the
 * variables, shrinks the stack by one and shows the amount on the action bar. Each failed check
 * returns its own outcome before anything is changed.
 */
package com.ixberix.tensuraleveling.system4;

import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.util.SystemPlayerAccess;

/**
 * Exchange of one commodity item for SLR Gold.
 */
public final class SlrGoldExchangeService {
    public enum Outcome {
        SOLD,
        NOT_SYSTEM_PLAYER,
        MISSING_SLR_STATE,
        INVALID_VALUE
    }

    public static Outcome exchange(
            Player player,
            ItemStack heldStack,
            int goldValue) {
        // A value of 0, such as a disabled tier, is rejected before any player state is read or
        // changed.
        if (goldValue <= 0) {
            return Outcome.INVALID_VALUE;
        }
        if (!SystemPlayerAccess.hasSystem(player)) {
            return Outcome.NOT_SYSTEM_PLAYER;
        }

        Optional<SololevelingModVariables.PlayerVariables> variables =
                player.getCapability(
                        SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY,
                        null);
        // Both a null and an empty capability result count as missing state.
        if (variables == null || variables.isEmpty()) {
            return Outcome.MISSING_SLR_STATE;
        }

        SololevelingModVariables.PlayerVariables state = variables.get();
        state.golds += goldValue;
        state.syncPlayerVariables(player);
        heldStack.shrink(1);
        // Variables are synced first, then the sale is shown on the action bar.
        player.displayClientMessage(
                Component.literal("+" + goldValue + " Gold"),
                true);
        return Outcome.SOLD;
    }

    private SlrGoldExchangeService() {
    }
}
