/*
 * Resolves how much intellect an entity channels when casting and hands that number to
 * MagicPotency to get a per-family multiplier. read works out the entity's own value, looks for an
 * owner, and lets the configured ownership policy pick the channelled value. of and potency both
 * fetch the current settings on each call and go through read. own reads players through
 * TemporaryStatBonusManager and every other entity from persistent data, and sanitize turns every
 * such value into a finite number of zero or more.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.solocraft.util.MageCombatHelper;
import net.solocraft.util.TemporaryStatBonusManager;

import org.jetbrains.annotations.Nullable;

/** Entity-facing reads of law intellect. Creatures store it in their persistent data key "int". */
public final class Intellect {
    private Intellect() {}

    /** The casting intellect of an entity under the configured ownership policy. */
    public static double of(@Nullable Entity caster) {
        return read(caster, IntellectConfig.current()).value();
    }

    /**
     * The full potency for one strike: the family's flat power AND the family's own INT curve
     * combined into a single multiplier.
     *
     * @param family the magic family the spell belongs to
     * @param school the SLR school, or {@code null} for Tensura/INT-blind strikes
     */
    public static double potency(@Nullable Entity caster, MagicFamily family, @Nullable String school) {
        IntellectSettings settings = IntellectConfig.current();
        return MagicPotency.multiplier(family, school, read(caster, settings).value(), settings,
                MagicPotency.kindOf(caster, null));
    }

    /**
     * Read the intellect an entity channels under a configurable ownership policy.
     * The raw {@code int} value is always visible through {@link IntellectReading#own()} and
     * {@code /trueisekai intellect}; only the channelled value follows the policy.
     */
    public static IntellectReading read(@Nullable Entity subject, IntellectSettings settings) {
        if (subject == null) return IntellectReading.NONE;
        // Only OwnableEntity subjects can report an owner; an ownable entity whose owner is null
        // takes the unowned branch below.
        LivingEntity owner = subject instanceof OwnableEntity ownable ? ownable.getOwner() : null;
        double own = own(subject);
        if (owner == null) {
            // Unowned subjects channel their own value, and ownerValue is recorded as 0.
            return new IntellectReading(subject, null, subject instanceof Player ? IntellectReading.Origin.PLAYER : IntellectReading.Origin.CREATURE,
                    own, 0.0d, own);
        }
        double ownerValue = own(owner);
        // The switch expression has no default, so each OwnedCasterIntellect constant needs its
        // own case here.
        return switch (settings.ownedCasterIntellect()) {
            // OWNER does not channel ownerValue directly: the channelled value comes from
            // MageCombatHelper.intelligence for the subject, sanitized, while both raw values are
            // still recorded for the report.
            case OWNER -> new IntellectReading(subject, owner, IntellectReading.Origin.OWNER, own, ownerValue,
                    sanitize(MageCombatHelper.intelligence(subject)));
            // e.g. own 40 and owner 120 channel 120; own 200 and owner 120 channel 200.
            case HIGHEST -> new IntellectReading(subject, owner, IntellectReading.Origin.HIGHEST_OF_OWN_AND_OWNER,
                    own, ownerValue, Math.max(own, ownerValue));
            case OWN -> new IntellectReading(subject, owner, subject instanceof Player ? IntellectReading.Origin.PLAYER : IntellectReading.Origin.CREATURE,
                    own, ownerValue, own);
        };
    }

    /** The subject's own stored {@code int}: adaptive player resolution, persistent data for creatures. */
    public static double own(@Nullable Entity entity) {
        if (entity == null) return 0.0d;
        if (entity instanceof Player) {
            return sanitize(TemporaryStatBonusManager.effectiveIntelligence(entity));
        }
        // An absent "int" key reads as 0 through getDouble, so creatures that were never given
        // intellect channel nothing.
        return sanitize(entity.getPersistentData().getDouble("int"));
    }

    private static double sanitize(double value) {
        // NaN fails the > test, so corrupt, infinite and negative values all read as 0.
        return Double.isFinite(value) && value > 0.0d ? value : 0.0d;
    }
}
