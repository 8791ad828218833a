/*
 * Lets a damage source remember one SlrSpellOrigin. SlrSpellProvenance.of reads it before anything
 * else, and stampHelperEmission writes it only while the getter still returns null.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect.slr;

import org.jetbrains.annotations.Nullable;

/**
 * Mixin access to an SLR mage strike's remembered spell origin.
 */
public interface SlrSpellOriginCarrier {

    /** The SLR spell that produced this strike, or null. */
    @Nullable
    SlrSpellOrigin tensuraLeveling$getSlrSpellOrigin();

    void tensuraLeveling$setSlrSpellOrigin(@Nullable SlrSpellOrigin origin);
}
