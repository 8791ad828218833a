/*
 * Turns effective Intellect into a damage multiplier per magic family. multiplier picks the
 * settings record and curve for the family and multiplies the curve's potency by a power. For the
 * two SLR families that power comes from slrPower, and kindOf supplies the caster context it
 * needs, treating an owned caster as its owner. Callers resolve Intellect first and pass it in.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Resolves one potency multiplier per magic family from effective Intellect and the settings, so
 * the curve math lives in one place.
 */
public final class MagicPotency {

    private MagicPotency() {
    }

    /**
     * SLR's caster contexts — one spell power each:
     * <ul>
     *   <li>{@link #PLAYER} — a player casting on anything but another player → {@code spellPower}.</li>
     *   <li>{@link #PLAYER_VS_PLAYER} — a player casting on another player → {@code pvpSpellPower}.</li>
     *   <li>{@link #CREATURE} — any non-player caster → {@code npcSpellPower}.</li>
     * </ul>
     */
    public enum CasterKind { PLAYER, PLAYER_VS_PLAYER, CREATURE }

    /**
     * The family multiplier for an already-resolved {@code intellect}. {@code school} and {@code kind}
     * only matter for the SLR families. A null or {@code NONE} family returns 1.0.
     */
    public static double multiplier(MagicFamily family, @Nullable String school, double intellect, IntellectSettings settings, CasterKind kind) {
        // A switch on a null enum would throw, so null is answered first.
        if (family == null) return 1.0D;
        return switch (family) {
            // Tensura uses one power for every caster and ignores school and kind.
            case TENSURA -> {
                IntellectSettings.TensuraMagic t = settings.tensura();
                yield t.power() * ArcanePotencyCurve.potency(intellect, t.elasticity(), t.maxPotency());
            }
            // Both SLR families share power and school scale and differ only in curve. Example: a
            // player in PvE with default spellPower 2.5 and school scale 2.0 gets power 5.0 before
            // the curve.
            case SLR_SPELL -> {
                IntellectSettings.SlrMagic s = settings.slr();
                yield slrPower(s, school, kind) * ArcanePotencyCurve.potency(intellect, s.elasticity(), s.maxPotency());
            }
            case SLR_INT_BLIND -> {
                IntellectSettings.SlrMagic s = settings.slr();
                yield slrPower(s, school, kind) * ArcanePotencyCurve.potency(intellect, s.blindElasticity(), s.blindMaxPotency());
            }
            case NONE -> 1.0D;
        };
    }

    /**
     * The SLR spell power for a caster context, scaled by the school's factor. A null kind counts as
     * {@link CasterKind#CREATURE}.
     */
    public static double slrPower(IntellectSettings.SlrMagic s, @Nullable String school, CasterKind kind) {
        double base = switch (kind == null ? CasterKind.CREATURE : kind) {
            case PLAYER -> s.spellPower();
            case PLAYER_VS_PLAYER -> s.pvpSpellPower();
            case CREATURE -> s.npcSpellPower();
        };
        return base * s.scaleOf(school);
    }

    /**
     * Who is casting: an {@link OwnableEntity} with an owner counts as its owner. A non-player
     * effective caster is {@link CasterKind#CREATURE}; a player is PvP when the target is another
     * player, PvE otherwise.
     */
    public static CasterKind kindOf(@Nullable Entity caster, @Nullable Entity target) {
        Entity effective = caster;
        // The owner is used only when present, so an ownable entity without an owner is judged as
        // itself.
        if (caster instanceof OwnableEntity ownable && ownable.getOwner() != null) {
            effective = ownable.getOwner();
        }
        if (!(effective instanceof Player)) return CasterKind.CREATURE;
        // A player's pet hitting another player is PLAYER_VS_PLAYER, but hitting its own owner, or
        // a null target, gives PLAYER.
        return (target instanceof Player && target != effective) ? CasterKind.PLAYER_VS_PLAYER : CasterKind.PLAYER;
    }
}
