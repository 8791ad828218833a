/*
 * Turns a damage source and its victim into one verdict: the witness stack names the author, then
 * empowering verdicts are downgraded for spiritual damage and, when configured, for self-hits.
 * Author and family survive each downgrade, so logs and observers still see them.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect.arcane;

import com.ixberix.tensuraleveling.trueisekai.intellect.IntellectSettings;

import io.github.manasmods.tensura.damage.TensuraDamageHelper;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

/**
 * <b>Plain function. Inputs, one verdict.</b>
 *
 * <p>The witnesses decide who wrote the strike; this class then downgrades empowered judgements for spiritual strikes
 * and, when disabled, for self-hits.
 */
public final class ArcaneJudge {

    private ArcaneJudge() {
    }

    /**
     * @param source the damage source being judged
     * @param target the victim; only used to detect self-hits
     */
    public static ArcaneJudgement judge(@Nullable DamageSource source, @Nullable Entity target,
                                        IntellectSettings settings) {
        if (source == null) return ArcaneJudgement.MUNDANE;

        ArcaneJudgement provenance = ArcaneWitnesses.testify(source, settings);
        // Not empowered: nothing further to downgrade.
        if (!provenance.empowers()) return provenance;

        // A spiritual strike is never amplified.
        if (TensuraDamageHelper.isSpiritual(source)) return provenance.as(ArcaneVerdict.SPIRITUAL);

        // Spiritual is checked first, so a spiritual self-hit reads SPIRITUAL. A self-hit is an
        // identity match between the victim and the attacking entity, and a null target never
        // counts.
        if (!settings.selfHits() && target != null && target == source.getEntity()) {
            return provenance.as(ArcaneVerdict.SELF_DISABLED);
        }
        return provenance;
    }
}
