package com.ixberix.tensuraleveling.trueisekai.intellect.arcane;

import com.ixberix.tensuraleveling.trueisekai.intellect.IntellectSettings;

import net.minecraft.world.damagesource.DamageSource;

/**
 * <b>Asks one question — <em>is this strike magical, and from which house?</em> — and answers with a single
 * {@link ArcaneJudgement}.</b>
 *
 * <p>Return {@link ArcaneVerdict#ABSTAIN} when the source is not yours to name. The gate runs every witness on every
 * damage event, so a witness should stay cheap.
 */
@FunctionalInterface
public interface AuthorshipWitness {

    /** A {@code null} result is treated like an abstention. */
    ArcaneJudgement testify(DamageSource source, IntellectSettings settings);
}
