/*
 * Converts an SLR mana amount to magicules using the configured units per magicule and
 * regeneration multiplier. It then restores that amount on the player through MagiculeGateway.
 */
package com.ixberix.tensuraleveling.system35;

import com.ixberix.tensuraleveling.mana.MagiculeGateway;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public final class System35ManaRuntime {
    private System35ManaRuntime() {
    }

    public static boolean restoreAbsoluteSlrMana(Entity entity, double slrManaAmount) {
        if (entity instanceof ServerPlayer player) {
            double magicules = CrossScaleManaPolicy.magiculesForSlrMana(
                slrManaAmount,
                System35BalanceConfig.manaUnitsPerMagicule(),
                System35BalanceConfig.regenerationMultiplier()
            );
            // A NaN or infinite conversion result returns false without touching the gateway.
            // Entities that are not a ServerPlayer also return false.
            if (!Double.isFinite(magicules)) {
                return false;
            }
            return new MagiculeGateway(player).restoreAmount(magicules);
        }
        return false;
    }
}
