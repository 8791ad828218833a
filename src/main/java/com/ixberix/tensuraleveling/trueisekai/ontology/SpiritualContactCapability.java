/*
 * Ranks how fully an entity can make spiritual contact, each level carrying a minimum multiplier
 * from 0.0 to 1.0; stronger returns whichever argument has the higher multiplier and keeps the
 * first one on a tie.
 */
package com.ixberix.tensuraleveling.trueisekai.ontology;

public enum SpiritualContactCapability {
    NATIVE(0.0F),
    PARTIAL(0.5F),
    FULL(1.0F);

    private final float minimumMultiplier;

    SpiritualContactCapability(float minimumMultiplier) {
        this.minimumMultiplier = minimumMultiplier;
    }

    public float minimumMultiplier() {
        return minimumMultiplier;
    }

    public static SpiritualContactCapability stronger(
            SpiritualContactCapability first,
            SpiritualContactCapability second
    ) {
        return first.minimumMultiplier >= second.minimumMultiplier ? first : second;
    }
}
