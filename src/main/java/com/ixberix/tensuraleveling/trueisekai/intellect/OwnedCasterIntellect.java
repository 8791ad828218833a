/*
 * Chooses whose Intellect counts for an owned caster; IntellectSettings defaults to OWNER.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

public enum OwnedCasterIntellect {
    /** The owner's Intellect governs the caster. */
    OWNER,
    /** Whichever of caster / owner holds more Intellect. */
    HIGHEST,
    /** The caster's own Intellect, ignoring the owner. */
    OWN
}
