/*
 * Claims strikes that SlrSpellProvenance traces to an SLR spell and maps the origin's kind to a
 * verdict and family, honouring the SLR configuration switches.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect.arcane;

import com.ixberix.tensuraleveling.trueisekai.intellect.IntellectSettings;
import com.ixberix.tensuraleveling.trueisekai.intellect.MagicFamily;
import com.ixberix.tensuraleveling.trueisekai.intellect.slr.SlrSpellOrigin;
import com.ixberix.tensuraleveling.trueisekai.intellect.slr.SlrSpellProvenance;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

/**
 * <b>Judges strikes whose provenance is an SLR spell.</b>
 */
public final class SlrSpellWitness implements AuthorshipWitness {

    public static final SlrSpellWitness INSTANCE = new SlrSpellWitness();

    private static final String NAME = "slr";

    private SlrSpellWitness() {
    }

    @Override
    public ArcaneJudgement testify(DamageSource source, IntellectSettings settings) {
        SlrSpellOrigin origin = SlrSpellProvenance.of(source);
        // Abstaining when there is no origin lets later witnesses try the strike.
        if (origin == null) return ArcaneJudgement.ABSTAIN;

        ResourceLocation author = origin.authorId();
        if (!settings.slr().enabled()) {
            // The author is kept so the disabled family can still be logged; the three-argument
            // constructor sets family NONE, so this ruling never empowers.
            return new ArcaneJudgement(ArcaneVerdict.FAMILY_DISABLED, author, NAME);
        }

        // Only READS_INTELLECT, INTELLECT_BLIND, and PERCENT_HEALTH with its switch on come out
        // empowered; intellect-blind spells are TRANSLATED in their own family, SLR_INT_BLIND,
        // while the others are AMPLIFIED as SLR_SPELL.
        return switch (origin.kind()) {
            case READS_INTELLECT -> new ArcaneJudgement(ArcaneVerdict.AMPLIFIED, author, NAME,
                    MagicFamily.SLR_SPELL);
            case INTELLECT_BLIND -> new ArcaneJudgement(ArcaneVerdict.TRANSLATED, author, NAME,
                    MagicFamily.SLR_INT_BLIND);
            // Percent-health curses are only amplified when configured to be.
            case PERCENT_HEALTH -> settings.slr().percentHealthCurses()
                    ? new ArcaneJudgement(ArcaneVerdict.AMPLIFIED, author, NAME, MagicFamily.SLR_SPELL)
                    : new ArcaneJudgement(ArcaneVerdict.EXEMPT, author, NAME);
        };
    }
}
