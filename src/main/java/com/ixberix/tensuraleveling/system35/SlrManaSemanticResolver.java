/*
 * Supplies the two SLR Mana maxima that the capacity reconciler compares: the player's final
 * maximum, and the value ManaRules.maximumManaFor gives for 0.
 */
package com.ixberix.tensuraleveling.system35;

import net.minecraft.server.level.ServerPlayer;
import net.solocraft.util.ManaRules;

public final class SlrManaSemanticResolver {
    public static double finalMaximum(ServerPlayer player) {
        return ManaRules.maximumMana(player);
    }

    public static double neutralMaximum() {
        return ManaRules.maximumManaFor(0.0D);
    }

    private SlrManaSemanticResolver() {
    }
}
