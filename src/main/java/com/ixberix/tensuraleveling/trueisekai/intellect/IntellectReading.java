/*
 * Result of one Intellect lookup, keeping both candidate values beside the chosen one and an
 * Origin tag naming the rule that picked it.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/**
 * One Intellect reading: the subject and its owner (either may be null), the subject's own value,
 * the owner's value, and the chosen {@code value} together with where it came from.
 * {@link #NONE} is the empty reading with every value zero.
 */
public record IntellectReading(@Nullable Entity subject, @Nullable Entity owner, Origin origin,
                               double own, double ownerValue, double value) {

    /**
     * Shared result when nothing is read; Origin.NONE sets it apart from a real reading that is
     * zero.
     */
    public static final IntellectReading NONE = new IntellectReading(null, null, Origin.NONE, 0, 0, 0);

    /** Which candidate's value the reading settled on. */
    public enum Origin { NONE, PLAYER, CREATURE, OWNER, HIGHEST_OF_OWN_AND_OWNER }
}
