/*
 * Immutable result of one judgement, carrying the verdict, the author id, the witness name and the
 * magic family; empowers alone decides whether the hook scales damage.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect.arcane;

import com.ixberix.tensuraleveling.trueisekai.intellect.MagicFamily;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * <b>What a single judgement returns.</b> One verdict and one family per strike.
 *
 * <p>{@link #author} is kept even when it is not empowered, so the log line can name what was judged.
 */
public record ArcaneJudgement(ArcaneVerdict verdict, @Nullable ResourceLocation author,
                              String witness, MagicFamily family) {

    public static final ArcaneJudgement ABSTAIN = new ArcaneJudgement(ArcaneVerdict.ABSTAIN, null, "", MagicFamily.NONE);
    public static final ArcaneJudgement MUNDANE = new ArcaneJudgement(ArcaneVerdict.MUNDANE, null, "", MagicFamily.NONE);

    public ArcaneJudgement {
        // Nulls are replaced, so callers can compare the family and print the witness without null
        // checks.
        if (family == null) family = MagicFamily.NONE;
        if (witness == null) witness = "";
    }

    /** A judgement with no family ({@link MagicFamily#NONE}). */
    public ArcaneJudgement(ArcaneVerdict verdict, @Nullable ResourceLocation author, String witness) {
        // With family NONE, a judgement built this way never empowers, whatever its verdict.
        this(verdict, author, witness, MagicFamily.NONE);
    }

    /** Does this strike earn the dial? TRANSLATED or AMPLIFIED, with any family except NONE. */
    public boolean empowers() {
        // Both must hold: TRANSLATED with family NONE does not empower, nor does a SPIRITUAL
        // verdict that kept the TENSURA family.
        return (verdict == ArcaneVerdict.TRANSLATED || verdict == ArcaneVerdict.AMPLIFIED)
                && family != MagicFamily.NONE;
    }

    /** Changes the verdict without forgetting who wrote the strike. */
    public ArcaneJudgement as(ArcaneVerdict next) {
        return new ArcaneJudgement(next, author, witness, family);
    }

    @Nullable
    public ResourceLocation author() {
        return author;
    }
}
