/*
 * Builds a PowerEvidence snapshot from a living entity. Health and armor come straight from the
 * entity, and three attribute values are read from its attribute map. Shadow and hunter values
 * come from the entity semantics resolver. A missing attribute is stored as NaN, not zero, which
 * keeps "not present" apart from a real zero.
 */
package com.ixberix.tensuraleveling.trueisekai.power;

import com.ixberix.tensuraleveling.trueisekai.ontology.TrueIsekaiEntityResolver;
import com.ixberix.tensuraleveling.trueisekai.ontology.TrueIsekaiEntitySemantics;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class PowerEvidenceResolver {
    private PowerEvidenceResolver() {
    }

    public static PowerEvidence resolve(LivingEntity entity) {
        TrueIsekaiEntitySemantics semantics = TrueIsekaiEntityResolver.resolve(entity);
        // getAttribute yields null when the entity has no such attribute, so each lookup is
        // null-checked below.
        AttributeInstance attack = entity.getAttribute(Attributes.ATTACK_DAMAGE);
        AttributeInstance aura = entity.getAttribute(TensuraAttributes.MAX_AURA);
        AttributeInstance magicules = entity.getAttribute(TensuraAttributes.MAX_MAGICULE);
        // Any comparison against a NaN field is false, so consumers must test with Double.isNaN.
        return new PowerEvidence(
                entity.getHealth(),
                entity.getMaxHealth(),
                entity.getArmorValue(),
                attack == null ? Double.NaN : attack.getValue(),
                aura == null ? Double.NaN : aura.getValue(),
                magicules == null ? Double.NaN : magicules.getValue(),
                semantics.shadowLevel(),
                semantics.shadowRank(),
                semantics.hunterRank(),
                semantics.hunterClass());
    }
}
