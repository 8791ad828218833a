/*
 * Decides one spiritual-contact capability for a player from progression and context; returning
 * null leaves the combined result unchanged.
 */
package com.ixberix.tensuraleveling.trueisekai.progression;

import com.ixberix.tensuraleveling.trueisekai.context.TrueIsekaiContext;
import com.ixberix.tensuraleveling.trueisekai.ontology.SpiritualContactCapability;

import net.minecraft.world.entity.player.Player;

@FunctionalInterface
public interface TrueIsekaiSpiritualContactRule {
    SpiritualContactCapability resolve(Player player, TrueIsekaiProgressionState progression, TrueIsekaiContext context);
}
