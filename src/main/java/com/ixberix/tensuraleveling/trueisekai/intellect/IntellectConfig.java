/*
 * Declares the Intellect section of a NeoForge config spec and converts between its values and an
 * IntellectSettings record. define must run on the spec builder before current, apply and
 * applyFoci do any work. Until the static value handles are set, current returns
 * IntellectSettings.DEFAULTS and the write methods return without writing. Per-school scales are
 * stored as "school=factor" strings: parseSchoolScale checks one line, parseSchoolScales builds
 * the map that current hands out, and formatSchoolScales turns a map back into lines for apply.
 * Focus item entries pass through as raw strings.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

import com.ixberix.tensuraleveling.trueisekai.intellect.slr.SlrSpellProvenance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Build, read and write the Intellect config. */
public final class IntellectConfig {
    /**
     * Shared bounds for every power range below; they keep a flat multiplier between 0.01 and 100,
     * so it can never be zero or negative.
     */
    static final double MIN_POWER = 0.01d;
    static final double MAX_POWER = 100.0d;
    /**
     * Enforced by parseSchoolScale; a factor above this makes the whole entry invalid rather than
     * clamping it.
     */
    static final double MAX_SCHOOL_SCALE = 100.0d;

    /**
     * These handles are assigned only by define and stay null until then; current and apply test
     * arcaneEnabled alone to tell whether define has run.
     */
    private static ModConfigSpec.BooleanValue arcaneEnabled;
    private static ModConfigSpec.BooleanValue selfHits;
    private static ModConfigSpec.EnumValue<OwnedCasterIntellect> ownedCasterIntellect;
    private static ModConfigSpec.BooleanValue announceNewMagic;

    private static ModConfigSpec.BooleanValue tensuraEnabled;
    private static ModConfigSpec.DoubleValue tensuraPower;
    private static ModConfigSpec.DoubleValue tensuraElasticity;
    private static ModConfigSpec.DoubleValue tensuraMaxPotency;
    private static ModConfigSpec.BooleanValue spiritualMagic;
    private static ModConfigSpec.BooleanValue summoningMagic;

    private static ModConfigSpec.BooleanValue slrEnabled;
    private static ModConfigSpec.DoubleValue slrSpellPower;
    private static ModConfigSpec.DoubleValue slrNpcSpellPower;
    private static ModConfigSpec.DoubleValue slrPvpSpellPower;
    private static ModConfigSpec.DoubleValue slrElasticity;
    private static ModConfigSpec.DoubleValue slrMaxPotency;
    private static ModConfigSpec.DoubleValue slrBlindElasticity;
    private static ModConfigSpec.DoubleValue slrBlindMaxPotency;
    private static ModConfigSpec.ConfigValue<List<? extends String>> slrSchoolScale;
    private static ModConfigSpec.BooleanValue slrPercentHealthCurses;

    /**
     * Raw focus entries; each is checked by IntellectFocusEntry.isValid when the spec validates
     * them, but they are not parsed in this class.
     */
    private static ModConfigSpec.ConfigValue<List<? extends String>> foci;

    private IntellectConfig() {}

    public static void define(ModConfigSpec.Builder builder) {
        // Every default is taken from IntellectSettings.DEFAULTS, so a freshly generated config
        // matches what current returns before loading.
        IntellectSettings d = IntellectSettings.DEFAULTS;
        IntellectSettings.TensuraMagic dt = d.tensura();
        IntellectSettings.SlrMagic ds = d.slr();

        // The Intellect push is closed by the final pop at the end of this method, and each inner
        // section is pushed and popped in turn, so all four sections nest under Intellect.
        builder.comment(
                "Intellect: SLR Intelligence as the one currency of magical potency in the shared world.",
                "Every magic strike belongs to one family and is multiplied ONCE, at impact, by:",
                "    family power x family INT curve      (INT curve = 1 + elasticity x INT, capped by maxPotency)",
                "Families: Tensura magic (rank-gated spells, faint INT bonus) and SLR magic (spells that grow",
                "with INT forever). Non-magic skills of both mods and spiritual attacks are never touched.",
                "Operators can inspect any entity with /trueisekai intellect [entity]."
        ).push("Intellect");

        builder.comment("Law-wide switches shared by every family.").push("Arcane_authorship");
        arcaneEnabled = builder.comment("Master switch. When false, every strike keeps its native damage exactly.")
                .define("enabled", d.arcaneEnabled());
        selfHits = builder.comment("Whether your own magic striking you is empowered too.")
                .define("selfHits", d.selfHits());
        // The accepted values are the OwnedCasterIntellect constants that Intellect.read switches
        // on.
        ownedCasterIntellect = builder.comment(
                "Whose intellect an owned caster (shadow, tamed or named subordinate) channels:",
                "OWNER = its owner's (SLR parity), HIGHEST = greater of its own and its owner's,",
                "OWN = its own 'int' value only.")
                .defineEnum("ownedCasterIntellect", d.ownedCasterIntellect());
        announceNewMagic = builder.comment(
                "Log once, the first time each spell is judged, how the law classified it.")
                .define("announceNewMagic", d.announceNewMagic());
        builder.pop();

        builder.comment(
                "Tensura magic (every ability-authored Tensura spell and ManasCore add-on tagged",
                "tensuraleveling:arcane_translated). Tensura spells are rank-gated and already strong,",
                "so INT only polishes them:  potency = power x min(1 + elasticity x INT, maxPotency).",
                "Defaults: +15% at INT 150, +30% at 300, +50% from INT 500 on (a 130 Fire Ball tops at 195).")
                .push("Tensura_magic");
        tensuraEnabled = builder.comment("When false, Tensura magic keeps its native damage (other families unaffected).")
                .define("enabled", dt.enabled());
        tensuraPower = builder.comment("Flat multiplier for every Tensura magic strike. 1.0 = Tensura's own numbers.")
                .defineInRange("power", dt.power(), MIN_POWER, MAX_POWER);
        tensuraElasticity = builder.comment("Potency gained per INT point. 0 = INT has no effect on Tensura magic.")
                .defineInRange("elasticity", dt.elasticity(), 0.0d, 1.0d);
        tensuraMaxPotency = builder.comment("Highest INT curve value. 0 = uncapped (linear forever).")
                .defineInRange("maxPotency", dt.maxPotency(), 0.0d, 1000.0d);
        spiritualMagic = builder.comment(
                "Whether Tensura's Spiritual Magic family (spirit-elemental spells such as Fire Breath,",
                "Solar Beam, Flare Circle) is empowered. Spiritual ATTACKS are excluded regardless.")
                .define("spiritualMagic", dt.spiritualMagic());
        summoningMagic = builder.comment("Whether direct damage authored by Tensura summoning magic is empowered.")
                .define("summoningMagic", dt.summoningMagic());
        builder.pop();

        builder.comment(
                "SLR magic (every SLR mage school, Frost Monarch and the legacy spells).",
                "SLR spells already grow with INT inside their own formulas, but SLR's INT slope is only 40%",
                "of its STR slope (Static Needle 1.4 + 0.03 x INT vs a fist 1 + 0.075 x STR). The spell power",
                "restores parity: at 2.5 a Static Needle hits for exactly a fist + 2.5 at every stat level",
                "(INT 150: 14.75 vs 12.25; INT 300: 26 vs 23.5) and keeps growing with INT, while every",
                "spell keeps SLR's own balance relative to the others.",
                "    SLR spells that read INT: potency = casterPower x schoolScale x min(1 + elasticity x INT, maxPotency)",
                "    INT-blind SLR spells (Ice Ball flight, Lightning Storm, Light Ball explosion):",
                "                              potency = casterPower x schoolScale x min(1 + blindElasticity x INT, blindMaxPotency)",
                "SLR fighter styles that share SLR's mage damage type (e.g. Sung Il-Hwan) are never touched."
        ).push("Slr_magic");
        slrEnabled = builder.comment("When false, SLR magic keeps its native damage (other families unaffected).")
                .define("enabled", ds.enabled());
        slrSpellPower = builder.comment(
                "casterPower for SLR spells cast by players (and their shadows / owned casters).",
                "2.5 = STR/INT parity. 1.0 = SLR's native numbers.")
                .defineInRange("spellPower", ds.spellPower(), MIN_POWER, MAX_POWER);
        slrNpcSpellPower = builder.comment(
                "casterPower for SLR spells cast by non-players (hunters, bosses, mage mobs).",
                "Equal to spellPower keeps NPCs exactly as lethal as players at the same INT.")
                .defineInRange("npcSpellPower", ds.npcSpellPower(), MIN_POWER, MAX_POWER);
        slrPvpSpellPower = builder.comment(
                "casterPower when a player's SLR spell strikes another player (SLR's own PvP",
                "reductions still apply first). Lower it to soften mage PvP without touching PvE.")
                .defineInRange("pvpSpellPower", ds.pvpSpellPower(), MIN_POWER, MAX_POWER);
        slrElasticity = builder.comment(
                "EXTRA potency per INT point on top of SLR's own INT slope. 0 = keep SLR's slope only.",
                "Raise it (e.g. 0.001) to make high-INT SLR mages pull further ahead.")
                .defineInRange("elasticity", ds.elasticity(), 0.0d, 1.0d);
        slrMaxPotency = builder.comment("Cap of that extra curve. 0 = uncapped.")
                .defineInRange("maxPotency", ds.maxPotency(), 0.0d, 1000.0d);
        slrBlindElasticity = builder.comment("Potency per INT point for INT-blind SLR spells (their own damage ignores INT).")
                .defineInRange("blindElasticity", ds.blindElasticity(), 0.0d, 1.0d);
        slrBlindMaxPotency = builder.comment("Cap of the INT-blind curve. 0 = uncapped.")
                .defineInRange("blindMaxPotency", ds.blindMaxPotency(), 0.0d, 1000.0d);
        slrSchoolScale = builder.comment(
                "Per-school factor multiplied onto casterPower. Entries: \"school=factor\", e.g.",
                "\"frost_monarch=0.8\" (Frost Monarch at 80% of the caster power) or \"curse=1.2\".",
                "Missing schools use 1.0. Schools: " + String.join(", ", SlrSpellProvenance.SCHOOLS) + ".",
                "curse_doom is Doom's expiry burst (10 + 0.09 x INT + 5% of the target's max health).")
                .defineListAllowEmpty("schoolScale", List.of(), () -> "frost_monarch=1.0", IntellectConfig::isValidSchoolScale);
        slrPercentHealthCurses = builder.comment(
                "Whether percent-of-max-health curse ticks (Withering 1.2%, Mana Rot 0.8% per tick) also",
                "receive the spell power. They scale with the target's health, not with INT, so the",
                "default leaves them native.")
                .define("percentHealthCurses", ds.percentHealthCurses());
        builder.pop();

        builder.comment(
                "Intellect Foci: items that raise SLR Intelligence while held or worn.",
                "Because they grant INT itself, foci strengthen every magic family alike, and they appear",
                "in SLR's stat breakdown."
        ).push("Foci");
        foci = builder.comment(
                "Entries: \"namespace:item=flat,percent\" e.g. \"tensura:high_magic_staff=20,0.10\".",
                "flat = INT added; percent = fraction of the holder's base INT added (0.10 = 10%).",
                "Players only: SLR computes NPC spell intelligence from their 'int' value alone.",
                "Note: SLR's own INT items (Orb of Avarice, Storm Grimoire, Demon King's Long Sword) already",
                "grant +10 INT +10%; listing one here ADDS a second bonus on top of SLR's.")
                .defineListAllowEmpty("items", List.of(), () -> "minecraft:stick=10,0.0", IntellectFocusEntry::isValid);
        builder.pop();

        builder.pop();
    }

    /**
     * This validator accepts exactly the entries that parseSchoolScale can parse, so spec
     * validation and runtime parsing never disagree about a line.
     */
    public static boolean isValidSchoolScale(Object entry) {
        return parseSchoolScale(entry) != null;
    }

    private static Map.Entry<String, Double> parseSchoolScale(Object entry) {
        // Non-string elements, which a hand-edited list can contain, fail here instead of
        // throwing.
        if (!(entry instanceof String text)) return null;
        int eq = text.indexOf('=');
        // Exactly one '=' with something before it is required: "curse=1.2" passes, while "=1.2",
        // "curse" and "curse=1=2" are rejected.
        if (eq <= 0 || eq != text.lastIndexOf('=')) return null;
        // The school name is trimmed and lower-cased under Locale.ROOT, so " Curse =1.2" names the
        // same school as "curse=1.2".
        String school = text.substring(0, eq).trim().toLowerCase(Locale.ROOT);
        if (!SlrSpellProvenance.SCHOOLS.contains(school)) return null;
        // A hand-edited value could be non-numeric or enormous; a bad schoolScale line
        // degrades to an invalid entry instead of throwing.
        String number = text.substring(eq + 1).trim();
        // Only plain unsigned decimals pass: "0.8" and "2" are accepted, while "-1", "1e3", ".5",
        // "1." and "NaN" fail before parsing, so negatives never reach the range check.
        if (!number.matches("\\d+(\\.\\d+)?")) return null;
        double factor;
        try {
            factor = Double.parseDouble(number);
        } catch (NumberFormatException bad) {
            return null;
        }
        // A digit string too long for double range parses to Infinity and is rejected here, as is
        // any factor over 100; a factor of 0 is allowed.
        if (!Double.isFinite(factor) || factor < 0.0d || factor > MAX_SCHOOL_SCALE) return null;
        return Map.entry(school, factor);
    }

    /** Parse the config entries into the law's school-scale map; invalid entries are skipped. */
    public static Map<String, Double> parseSchoolScales(List<? extends String> entries) {
        // LinkedHashMap keeps the config's line order for formatSchoolScales. A school listed
        // twice keeps the position of its first line but the factor of its last.
        Map<String, Double> scales = new LinkedHashMap<>();
        // A null list yields an empty, modifiable map.
        if (entries == null) return scales;
        for (String entry : entries) {
            Map.Entry<String, Double> parsed = parseSchoolScale(entry);
            if (parsed != null) scales.put(parsed.getKey(), parsed.getValue());
        }
        return scales;
    }

    public static List<String> formatSchoolScales(Map<String, Double> scales) {
        List<String> lines = new ArrayList<>();
        // e.g. frost_monarch mapped to 0.8 becomes "frost_monarch=0.8", a form that
        // parseSchoolScale accepts when it is read back.
        scales.forEach((school, factor) -> lines.add(school + "=" + BigDecimalText.of(factor)));
        return lines;
    }

    /** Current settings. Before the config spec has loaded, returns defaults rather than throwing. */
    public static IntellectSettings current() {
        try {
            // arcaneEnabled is the first handle define assigns, so null here means no handle can
            // be read yet.
            if (arcaneEnabled == null) return IntellectSettings.DEFAULTS;
            // A new record is built on every call and the school list is parsed again each time,
            // so the result reflects the spec's values at the moment of the call.
            return new IntellectSettings(
                    arcaneEnabled.get(), selfHits.get(), ownedCasterIntellect.get(), announceNewMagic.get(),
                    new IntellectSettings.TensuraMagic(
                            tensuraEnabled.get(), tensuraPower.get(), tensuraElasticity.get(), tensuraMaxPotency.get(),
                            spiritualMagic.get(), summoningMagic.get()),
                    new IntellectSettings.SlrMagic(
                            slrEnabled.get(), slrSpellPower.get(), slrNpcSpellPower.get(), slrPvpSpellPower.get(),
                            slrElasticity.get(), slrMaxPotency.get(), slrBlindElasticity.get(), slrBlindMaxPotency.get(),
                            parseSchoolScales(slrSchoolScale.get()), slrPercentHealthCurses.get()));
        } catch (IllegalStateException notLoaded) {
            // ModConfigSpec values throw IllegalStateException when read before the config file is
            // loaded, so that window also falls back to defaults.
            return IntellectSettings.DEFAULTS;
        }
    }

    public static List<? extends String> focusEntries() {
        try {
            // A null handle or an unloaded config both give an empty, immutable list.
            return foci == null ? List.of() : foci.get();
        } catch (IllegalStateException notLoaded) {
            return List.of();
        }
    }

    /** Write settings back to the config spec. */
    public static void apply(IntellectSettings s) {
        // Before define has run there is nothing to write, so the call is silently dropped.
        if (arcaneEnabled == null) return;
        try {
            arcaneEnabled.set(s.arcaneEnabled());
            selfHits.set(s.selfHits());
            ownedCasterIntellect.set(s.ownedCasterIntellect());
            announceNewMagic.set(s.announceNewMagic());
            IntellectSettings.TensuraMagic t = s.tensura();
            tensuraEnabled.set(t.enabled());
            tensuraPower.set(t.power());
            tensuraElasticity.set(t.elasticity());
            tensuraMaxPotency.set(t.maxPotency());
            spiritualMagic.set(t.spiritualMagic());
            summoningMagic.set(t.summoningMagic());
            IntellectSettings.SlrMagic r = s.slr();
            slrEnabled.set(r.enabled());
            slrSpellPower.set(r.spellPower());
            slrNpcSpellPower.set(r.npcSpellPower());
            slrPvpSpellPower.set(r.pvpSpellPower());
            slrElasticity.set(r.elasticity());
            slrMaxPotency.set(r.maxPotency());
            slrBlindElasticity.set(r.blindElasticity());
            slrBlindMaxPotency.set(r.blindMaxPotency());
            // The map is written back through formatSchoolScales. An entry that parseSchoolScale
            // would reject, such as an unknown school, is still stored, and it is skipped the next
            // time current reads the list.
            slrSchoolScale.set(formatSchoolScales(r.schoolScale()));
            slrPercentHealthCurses.set(r.percentHealthCurses());
        } catch (IllegalStateException ignored) {
            /* spec not loaded yet */
        }
    }

    public static void applyFoci(List<String> entries) {
        if (foci == null) return;
        try {
            // List.copyOf stores a snapshot, so later changes to the caller's list do not reach
            // the config value.
            foci.set(List.copyOf(entries));
        } catch (IllegalStateException ignored) {
            /* spec not loaded yet */
        }
    }

    private static final class BigDecimalText {
        static String of(double value) {
            // Going through Double.toString keeps the short decimal form, so 0.8 stays "0.8"
            // instead of its exact binary expansion. toPlainString avoids exponent notation, so
            // 1.0E-5 is written as "0.00001".
            String text = new BigDecimal(Double.toString(value)).stripTrailingZeros().toPlainString();
            // Integral values keep a trailing ".0" so the entry still reads as a decimal.
            return !text.contains(".") && !text.isEmpty() ? text + ".0" : text;
        }
    }
}
