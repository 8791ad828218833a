/*
 * Declares the SLR weapon EP settings in a NeoForge config spec and reads them back as one
 * immutable snapshot. define must run to build the spec values. Until then, and while the values
 * cannot be read, current returns the defaults and the unique switch reads as on. current checks
 * the order between fields on every call and falls back to the defaults as a whole when any rule
 * fails, logging only once. The snapshot maps each rank to its entry EP, its next threshold and
 * its gain.
 */
package com.ixberix.tensuraleveling.trueisekai.gear;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Weapon existence settings: rank evolution, the A->S chance, the EP thresholds and Tensura's EP gain per rank.
 */
public final class SlrWeaponConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger(SlrWeaponConfig.class);

    /** Plain snapshot of the configured values. */
    public record Settings(
            boolean enableRankEvolution,
            double aToSChance,
            boolean repairLegacySeals,
            int terminalEpCap,
            int eStartingEp,
            int eToD,
            int dToC,
            int cToB,
            int bToA,
            int aToS,
            double eGain,
            double dGain,
            double cGain,
            double bGain,
            double aGain,
            double sGain) {
        /**
         * Defaults satisfy valid: 3000 < 4000 < 6000 < 10000 < 18000 < 42000 < 2000000, every gain
         * lies within (0, 1], and the chance is 0.10.
         */
        public static final Settings DEFAULT =
                new Settings(true, 0.10D, true, 2_000_000, 3_000,
                        4_000, 6_000, 10_000, 18_000, 42_000,
                        0.010D, 0.015D, 0.020D, 0.025D, 0.030D, 0.040D);

        /**
         * The spec bounds each value on its own; this method checks the order between fields. For
         * example, eToD 7000 with dToC 6000 fails, and the whole snapshot is then rejected.
         */
        public boolean valid() {
            return Double.isFinite(aToSChance)
                    && aToSChance >= 0.0D && aToSChance <= 1.0D
                    && eStartingEp > 0 && eStartingEp < eToD
                    && eToD < dToC && dToC < cToB && cToB < bToA
                    && bToA < aToS && aToS < terminalEpCap
                    && positive(eGain) && positive(dGain)
                    && positive(cGain) && positive(bGain)
                    && positive(aGain) && positive(sGain);
        }

        /**
         * Accepts finite values above 0 and at most 1.
         */
        private static boolean positive(double n) {
            return Double.isFinite(n) && n > 0.0D && n <= 1.0D;
        }

        /**
         * A weapon entering a rank starts at the threshold that led into it; for example, C starts
         * at dToC, 6000 by default. E has no lower threshold, so it uses eStartingEp.
         */
        public int initialEP(SlrWeaponRoster.Rank rank) {
            return switch (rank) {
                case E -> eStartingEp;
                case D -> eToD;
                case C -> dToC;
                case B -> cToB;
                case A -> bToA;
                case S -> aToS;
            };
        }

        /**
         * The EP at which a rank moves on. S has no next rank, so its ceiling is the terminal cap.
         */
        public int nextThreshold(SlrWeaponRoster.Rank rank) {
            return switch (rank) {
                case E -> eToD;
                case D -> dToC;
                case C -> cToB;
                case B -> bToA;
                case A -> aToS;
                case S -> terminalEpCap;
            };
        }

        public double gain(SlrWeaponRoster.Rank rank) {
            return switch (rank) {
                case E -> eGain;
                case D -> dGain;
                case C -> cGain;
                case B -> bGain;
                case A -> aGain;
                case S -> sGain;
            };
        }
    }

    /**
     * Spec handles stay null until define runs. current checks only this one to decide whether
     * define has run.
     */
    private static ModConfigSpec.BooleanValue enabled;
    private static ModConfigSpec.BooleanValue legacy;
    private static ModConfigSpec.BooleanValue uniqueEnabled;
    private static ModConfigSpec.DoubleValue probability;
    private static ModConfigSpec.DoubleValue eGain;
    private static ModConfigSpec.DoubleValue dGain;
    private static ModConfigSpec.DoubleValue cGain;
    private static ModConfigSpec.DoubleValue bGain;
    private static ModConfigSpec.DoubleValue aGain;
    private static ModConfigSpec.DoubleValue sGain;
    private static ModConfigSpec.IntValue terminal;
    private static ModConfigSpec.IntValue eStart;
    private static ModConfigSpec.IntValue eLimit;
    private static ModConfigSpec.IntValue dLimit;
    private static ModConfigSpec.IntValue cLimit;
    private static ModConfigSpec.IntValue bLimit;
    private static ModConfigSpec.IntValue aLimit;
    /**
     * Makes the invalid-settings warning appear only once per run.
     */
    private static boolean warnedInvalid;

    public static void define(ModConfigSpec.Builder builder) {
        Settings d = Settings.DEFAULT;
        // Opens the outer SlrWeaponExistence section. Two nested sections follow, so both pops at
        // the end are needed.
        builder.comment(
                        "SLR weapon existence: 18 generic evolving weapons and 22 named unique weapons inherit native Tensura EP.",
                        "Evolution is same-family E > D > C > B > A; only 10% of A blades are S-eligible.",
                        "All EP rewards, engravings, curses, Stagnation and self-repair are owned by Tensura.",
                        "Settings only apply when a weapon FIRST ENTERS its rank; existing stack decisions persist.")
                .push("SlrWeaponExistence");

        uniqueEnabled = builder.comment(
                        "Enroll named SLR unique weapons into native Tensura gear EP, without item replacement.",
                        "Existing EP-bearing items remain unchanged if subsequently disabled.",
                        "Foreign datapack gear entries are never suppressed by this switch.")
                .define("enableUniqueWeaponEP", true);

        enabled = builder.comment(
                        "Assign future rank-evolution destinations on rank entry. False leaves native EP active;",
                        "previously chosen destinations remain unchanged.")
                .define("enableRankEvolution", d.enableRankEvolution());
        // The spec limits the chance to the range 0 to 1, which matches the range valid accepts.
        probability = builder.comment(
                        "Chance, rolled ONCE per newly encountered A-rank weapon, of eligibility for S.",
                        "0.10 = 10 percent; 0 = never; 1 = always. No roll on kills or re-equip.")
                .defineInRange("aToSChance", d.aToSChance(), 0.0D, 1.0D);
        legacy = builder.comment("Repair only the old zero-MAX_EP/no-EP seal Tensura placed on pre-integration SLR gear.")
                .define("repairLegacySeals", d.repairLegacySeals());
        // Ranges of 1 to 2,000,000,000 stay below the int maximum; the order between thresholds is
        // left to valid.
        terminal = builder.comment("Native EP cap for S equipment, non-evolving unique gear, and A weapons without S eligibility.")
                .defineInRange("terminalEpCap", d.terminalEpCap(), 1, 2_000_000_000);

        builder.comment(
                        "Total EP required to EVOLVE to the next rank; not per-kill EP or number of kills.",
                        "Values must increase strictly: eStartingEp < eToD < dToC < cToB < bToA < aToS < terminalEpCap.",
                        "Malformed cross-field progression falls back to the published defaults.")
                .push("EpThresholds");
        eStart = builder.comment("Starting EP for a newly acquired E-rank weapon.")
                .defineInRange("eStartingEp", d.eStartingEp(), 1, 2_000_000_000);
        eLimit = builder.comment("E > D EP threshold.").defineInRange("eToD", d.eToD(), 1, 2_000_000_000);
        dLimit = builder.comment("D > C EP threshold.").defineInRange("dToC", d.dToC(), 1, 2_000_000_000);
        cLimit = builder.comment("C > B EP threshold.").defineInRange("cToB", d.cToB(), 1, 2_000_000_000);
        bLimit = builder.comment("B > A EP threshold.").defineInRange("bToA", d.bToA(), 1, 2_000_000_000);
        aLimit = builder.comment("A > S EP threshold, ONLY for the once-eligible A equipment.")
                .defineInRange("aToS", d.aToS(), 1, 2_000_000_000);
        // Closes EpThresholds so that the gain keys sit in their own section.
        builder.pop();

        builder.comment(
                        "Tensura's OWN per-equipped-item EP gain coefficient, by SLR weapon rank.",
                        "Final EP = Tensura victim EP x Tensura gamerule x existence_gain x native enchantment modifiers.",
                        "These are NOT independent damage, XP or killing formulas.")
                .push("EpGain");
        // The lower bound of 1e-6 keeps each gain above zero, as valid requires.
        eGain = builder.comment("E-rank existence gain.").defineInRange("E", d.eGain(), 1.0E-6D, 1.0D);
        dGain = builder.comment("D-rank existence gain.").defineInRange("D", d.dGain(), 1.0E-6D, 1.0D);
        cGain = builder.comment("C-rank existence gain.").defineInRange("C", d.cGain(), 1.0E-6D, 1.0D);
        bGain = builder.comment("B-rank existence gain.").defineInRange("B", d.bGain(), 1.0E-6D, 1.0D);
        aGain = builder.comment("A-rank existence gain.").defineInRange("A", d.aGain(), 1.0E-6D, 1.0D);
        sGain = builder.comment("S-rank existence gain.").defineInRange("S", d.sGain(), 1.0E-6D, 1.0D);
        builder.pop();
        // Closes the outer section opened at the start.
        builder.pop();
    }

    public static Settings current() {
        if (enabled == null) {
            return Settings.DEFAULT;
        }
        try {
            // Reads every value fresh on each call, so a reloaded config takes effect on the next
            // call.
            Settings s = new Settings(
                    enabled.get(), probability.get(), legacy.get(), terminal.get(),
                    eStart.get(), eLimit.get(), dLimit.get(), cLimit.get(), bLimit.get(), aLimit.get(),
                    eGain.get(), dGain.get(), cGain.get(), bGain.get(), aGain.get(), sGain.get());
            if (s.valid()) {
                return s;
            }
            // Only the first invalid read is logged; later ones return the defaults silently.
            if (!warnedInvalid) {
                warnedInvalid = true;
                LOGGER.warn(
                        "SLR weapon EP thresholds/gains are invalid; using the safe published defaults. "
                                + "Ensure EP thresholds strictly increase.");
            }
            return Settings.DEFAULT;
        } catch (IllegalStateException beforeLoad) {
            return Settings.DEFAULT;
        }
    }

    /**
     * Defaults to enabled both before define runs and while the value cannot be read yet.
     */
    public static boolean uniqueWeaponEPEnabled() {
        if (uniqueEnabled == null) {
            return true;
        }
        try {
            return uniqueEnabled.get();
        } catch (IllegalStateException beforeLoad) {
            return true;
        }
    }

    private SlrWeaponConfig() {
    }
}
