/*
 * Immutable settings for arcane potency: global switches, the owned-caster rule and one nested
 * record per magic source. Each compact constructor repairs bad input instead of throwing.
 * positivePower and nonNegative are the shared clamps, so a bad power becomes 1.0 and a bad curve
 * value becomes 0. Every with-method builds a new record through the canonical constructor, so
 * copies get the same repairs. MagicPotency reads the nested records to turn Intellect into a
 * multiplier.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The operator side of arcane potency: general switches plus one settings record per source mod,
 * each shaped as multipliers and a potency curve.
 */
public record IntellectSettings(boolean arcaneEnabled,
                                boolean selfHits,
                                OwnedCasterIntellect ownedCasterIntellect,
                                boolean announceNewMagic,
                                TensuraMagic tensura,
                                SlrMagic slr) {

    /**
     * Arcane on, self hits on, owner's Intellect for owned casters, announcements on, and each
     * source's own defaults.
     */
    public static final IntellectSettings DEFAULTS =
            new IntellectSettings(true, true, OwnedCasterIntellect.OWNER, true,
                    TensuraMagic.DEFAULTS, SlrMagic.DEFAULTS);

    /**
     * Nulls are replaced, not rejected, so readers can call ownedCasterIntellect(), tensura() and
     * slr() without null checks.
     */
    public IntellectSettings {
        if (ownedCasterIntellect == null) ownedCasterIntellect = OwnedCasterIntellect.OWNER;
        if (tensura == null) tensura = TensuraMagic.DEFAULTS;
        if (slr == null) slr = SlrMagic.DEFAULTS;
    }

    /**
     * Tensura: one {@code power} multiplier and an {@code elasticity}/{@code maxPotency} potency curve.
     * {@code spiritualMagic} and {@code summoningMagic} are feature flags.
     */
    public record TensuraMagic(boolean enabled,
                               double power,
                               double elasticity,
                               double maxPotency,
                               boolean spiritualMagic,
                               boolean summoningMagic) {

        /**
         * Power 1.0 leaves the multiplier to the curve alone; 0.001 and 1.5 are the elasticity and
         * cap passed to ArcanePotencyCurve.potency.
         */
        public static final TensuraMagic DEFAULTS =
                new TensuraMagic(true, 1.0D, 0.001D, 1.5D, true, true);

        /**
         * Example: power 0, -2 or NaN becomes 1.0; elasticity -0.5 becomes 0; an infinite
         * maxPotency becomes 0.
         */
        public TensuraMagic {
            power = positivePower(power);
            elasticity = nonNegative(elasticity);
            maxPotency = nonNegative(maxPotency);
        }

        /**
         * Like every with-method in this file, the value goes through the compact constructor, so
         * withPower(-1) yields power 1.0.
         */
        public TensuraMagic withPower(double value) {
            return new TensuraMagic(enabled, value, elasticity, maxPotency, spiritualMagic, summoningMagic);
        }

        public TensuraMagic withElasticity(double value) {
            return new TensuraMagic(enabled, power, value, maxPotency, spiritualMagic, summoningMagic);
        }

        public TensuraMagic withMaxPotency(double value) {
            return new TensuraMagic(enabled, power, elasticity, value, spiritualMagic, summoningMagic);
        }

        public TensuraMagic withSpiritualMagic(boolean value) {
            return new TensuraMagic(enabled, power, elasticity, maxPotency, value, summoningMagic);
        }

        public TensuraMagic withEnabled(boolean value) {
            return new TensuraMagic(value, power, elasticity, maxPotency, spiritualMagic, summoningMagic);
        }
    }

    /**
     * SLR: one spell power per caster context ({@link #spellPower} for a player, {@link #pvpSpellPower}
     * for a player hitting another player, {@link #npcSpellPower} for any other caster) plus two
     * potency curves, one for spells and one for int-blind magic. {@link #schoolScale} is a per-school
     * multiplier on top; schools without an entry scale by 1.0.
     */
    public record SlrMagic(boolean enabled,
                           double spellPower,
                           double npcSpellPower,
                           double pvpSpellPower,
                           double elasticity,
                           double maxPotency,
                           double blindElasticity,
                           double blindMaxPotency,
                           Map<String, Double> schoolScale,
                           boolean percentHealthCurses) {

        /**
         * All three powers start at 2.5. The spell curve starts at 0 and 0, and the blind curve at
         * 0.001 and 1.5. The empty school map scales every school by 1.0.
         */
        public static final SlrMagic DEFAULTS = new SlrMagic(
                true, 2.5D, 2.5D, 2.5D,
                0.0D, 0.0D,
                1.0E-3D, 1.5D,
                Map.of(),
                // Off by default.
                false);

        public SlrMagic {
            spellPower = positivePower(spellPower);
            npcSpellPower = positivePower(npcSpellPower);
            pvpSpellPower = positivePower(pvpSpellPower);
            elasticity = nonNegative(elasticity);
            maxPotency = nonNegative(maxPotency);
            blindElasticity = nonNegative(blindElasticity);
            blindMaxPotency = nonNegative(blindMaxPotency);
            // Drops entries with a null key or value or a non-finite or negative factor; zero is
            // kept. Example: {fire=2.0, ice=-1.0, holy=NaN} keeps only fire.
            Map<String, Double> clean = new LinkedHashMap<>();
            if (schoolScale != null) {
                schoolScale.forEach((school, factor) -> {
                    if (school != null && factor != null && Double.isFinite(factor) && factor >= 0.0D) {
                        clean.put(school, factor);
                    }
                });
            }
            // clean is a fresh map, so the stored copy is unmodifiable and later changes to the
            // caller's map do not reach the record.
            schoolScale = Map.copyOf(clean);
        }

        /** Per-school scalar, 1.0× for any school without an entry. */
        public double scaleOf(String school) {
            // The null guard matters because get(null) on a Map.copyOf map throws
            // NullPointerException.
            Double factor = school == null ? null : schoolScale.get(school);
            return factor == null ? 1.0D : factor;
        }

        public SlrMagic withSpellPower(double value) {
            return new SlrMagic(enabled, value, npcSpellPower, pvpSpellPower, elasticity, maxPotency, blindElasticity, blindMaxPotency, schoolScale, percentHealthCurses);
        }

        public SlrMagic withNpcSpellPower(double value) {
            return new SlrMagic(enabled, spellPower, value, pvpSpellPower, elasticity, maxPotency, blindElasticity, blindMaxPotency, schoolScale, percentHealthCurses);
        }

        public SlrMagic withPvpSpellPower(double value) {
            return new SlrMagic(enabled, spellPower, npcSpellPower, value, elasticity, maxPotency, blindElasticity, blindMaxPotency, schoolScale, percentHealthCurses);
        }

        /**
         * Replaces only the spell curve; the blind curve and everything else carry over.
         */
        public SlrMagic withCurve(double elasticity, double maxPotency) {
            return new SlrMagic(enabled, spellPower, npcSpellPower, pvpSpellPower, elasticity, maxPotency, blindElasticity, blindMaxPotency, schoolScale, percentHealthCurses);
        }

        public SlrMagic withBlindCurve(double blindElasticity, double blindMaxPotency) {
            return new SlrMagic(enabled, spellPower, npcSpellPower, pvpSpellPower, elasticity, maxPotency, blindElasticity, blindMaxPotency, schoolScale, percentHealthCurses);
        }

        /**
         * A null map ends up empty, and bad factors are filtered as in the constructor.
         */
        public SlrMagic withSchoolScale(Map<String, Double> value) {
            return new SlrMagic(enabled, spellPower, npcSpellPower, pvpSpellPower, elasticity, maxPotency, blindElasticity, blindMaxPotency, value, percentHealthCurses);
        }

        public SlrMagic withPercentHealthCurses(boolean value) {
            return new SlrMagic(enabled, spellPower, npcSpellPower, pvpSpellPower, elasticity, maxPotency, blindElasticity, blindMaxPotency, schoolScale, value);
        }

        public SlrMagic withEnabled(boolean value) {
            return new SlrMagic(value, spellPower, npcSpellPower, pvpSpellPower, elasticity, maxPotency, blindElasticity, blindMaxPotency, schoolScale, percentHealthCurses);
        }
    }

    static double positivePower(double value) {
        // Example: 2.5 stays 2.5, while 0, -1, NaN and infinity become 1.0, so a broken power
        // never zeroes or flips the multiplier.
        return Double.isFinite(value) && value > 0.0D ? value : 1.0D;
    }

    static double nonNegative(double value) {
        // Unlike positivePower, zero passes; NaN, infinities and negatives all become 0.
        return Double.isFinite(value) && value >= 0.0D ? value : 0.0D;
    }

    /**
     * Each with-method copies every other component unchanged.
     */
    public IntellectSettings withArcaneEnabled(boolean value) {
        return new IntellectSettings(value, selfHits, ownedCasterIntellect, announceNewMagic, tensura, slr);
    }

    public IntellectSettings withSelfHits(boolean value) {
        return new IntellectSettings(arcaneEnabled, value, ownedCasterIntellect, announceNewMagic, tensura, slr);
    }

    public IntellectSettings withOwnedCasterIntellect(OwnedCasterIntellect value) {
        return new IntellectSettings(arcaneEnabled, selfHits, value, announceNewMagic, tensura, slr);
    }

    public IntellectSettings withTensura(TensuraMagic value) {
        return new IntellectSettings(arcaneEnabled, selfHits, ownedCasterIntellect, announceNewMagic, value, slr);
    }

    public IntellectSettings withSlr(SlrMagic value) {
        return new IntellectSettings(arcaneEnabled, selfHits, ownedCasterIntellect, announceNewMagic, tensura, value);
    }
}
