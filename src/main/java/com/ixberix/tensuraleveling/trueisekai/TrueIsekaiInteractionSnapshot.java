/*
 * Bundles the resolved view of one damage event: the attacker, the entity hit, how the damage
 * resolves, and power evidence for each side. capture resolves the damage first because its
 * original causing entity, when present, is preferred over the source's entity as the attacker.
 */
package com.ixberix.tensuraleveling.trueisekai;

import com.ixberix.tensuraleveling.trueisekai.combat.DamageSemantics;
import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageResolver;
import com.ixberix.tensuraleveling.trueisekai.ontology.TrueIsekaiEntityResolver;
import com.ixberix.tensuraleveling.trueisekai.ontology.TrueIsekaiEntitySemantics;
import com.ixberix.tensuraleveling.trueisekai.power.PowerEvidence;
import com.ixberix.tensuraleveling.trueisekai.power.PowerEvidenceResolver;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/** Captures the attacker, defender, damage and power evidence of one damage interaction. */
public record TrueIsekaiInteractionSnapshot(
        TrueIsekaiEntitySemantics attacker,
        TrueIsekaiEntitySemantics defender,
        DamageSemantics damage,
        PowerEvidence attackerPower,
        PowerEvidence defenderPower
) {
    public static TrueIsekaiInteractionSnapshot capture(DamageSource source, LivingEntity defender) {
        DamageSemantics damage = TrueIsekaiDamageResolver.resolve(source);
        // Falls back to source.getEntity() only when the resolved damage has no original causing
        // entity; the result may still be null, and it is passed to the entity resolver as is.
        Entity attackerEntity = damage.originalCausingEntity() != null ? damage.originalCausingEntity() : source.getEntity();
        TrueIsekaiEntitySemantics attacker = TrueIsekaiEntityResolver.resolve(attackerEntity);
        // Power evidence is gathered only for a living attacker, so a non-living or absent
        // attacker leaves attackerPower null, while the defender always gets evidence.
        PowerEvidence attackerPower = attackerEntity instanceof LivingEntity livingAttacker
                ? PowerEvidenceResolver.resolve(livingAttacker) : null;
        return new TrueIsekaiInteractionSnapshot(
                attacker,
                TrueIsekaiEntityResolver.resolve(defender),
                damage,
                attackerPower,
                PowerEvidenceResolver.resolve(defender)
        );
    }
}
