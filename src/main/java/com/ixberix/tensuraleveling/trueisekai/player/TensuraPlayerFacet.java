/*
 * Holds a player's race id and demon-lord, hero and spiritual-form flags; the empty value has a
 * null race id and every flag set to false.
 */
package com.ixberix.tensuraleveling.trueisekai.player;

import net.minecraft.resources.ResourceLocation;

public record TensuraPlayerFacet(
        ResourceLocation raceId,
        boolean demonLordSeed,
        boolean trueDemonLord,
        boolean heroEgg,
        boolean trueHero,
        boolean spiritualForm
) implements TrueIsekaiPlayerFacet {
    public static TensuraPlayerFacet empty() {
        return new TensuraPlayerFacet(null, false, false, false, false, false);
    }
}
