package com.ixberix.tensuraleveling.trueisekai.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

class TrueIsekaiDamageResolverTest {
    private static final ResourceLocation FIREBALL = ResourceLocation.fromNamespaceAndPath("sololeveling", "fireball");

    /** Carries facts the way DamageSourceTrueIsekaiMixin makes every source carry them. */
    static final class Carrier extends DamageSource implements TrueIsekaiDamageCarrier {
        private DamageSemantics semantics;

        Carrier(ResourceKey<DamageType> key, LivingEntity caster) {
            super(new Holder<>() {
                public DamageType value() { return new DamageType(key.location().getPath()); }
                public boolean is(TagKey<DamageType> tag) { return false; }
                public Optional<ResourceKey<DamageType>> unwrapKey() { return Optional.of(key); }
            }, caster, caster);
        }

        public DamageSemantics tensuraLeveling$getTrueIsekaiSemantics() { return semantics; }

        public void tensuraLeveling$setTrueIsekaiSemantics(DamageSemantics value) { semantics = value; }
    }

    @Test
    void declaredFireSpellIsProvenAndInheritedOneLevelDeeper() {
        LivingEntity mage = new LivingEntity();
        Carrier spell = new Carrier(DamageTypes.MAGIC, mage);
        assertFalse(TrueIsekaiDamageResolver.isProvenFireMagicForElementalBoost(spell));

        TrueIsekaiDamageResolver.declareElementalSpell(spell, FIREBALL, TrueIsekaiKeys.FIRE_DAMAGE);
        assertTrue(TrueIsekaiDamageResolver.isProvenFireMagicForElementalBoost(spell));

        Carrier derived = new Carrier(DamageTypes.MAGIC, mage);
        TrueIsekaiDamageResolver.inherit(derived, spell);
        assertSame(spell, TrueIsekaiDamageResolver.parentSource(derived));
        assertEquals(1, TrueIsekaiDamageResolver.resolve(derived).transformationDepth());
        assertTrue(TrueIsekaiDamageResolver.isProvenElementalMagicForBoost(derived));
    }

    @Test
    void anotherElementOrProducerCannotOverrideADeclaration() {
        Carrier spell = new Carrier(DamageTypes.MAGIC, new LivingEntity());
        TrueIsekaiDamageResolver.declareElementalSpell(spell, FIREBALL, TrueIsekaiKeys.LIGHTNING_DAMAGE);
        TrueIsekaiDamageResolver.declareElementalSpell(spell, FIREBALL, TrueIsekaiKeys.FIRE_DAMAGE);
        TrueIsekaiDamageResolver.declareElementalSpell(spell,
                ResourceLocation.fromNamespaceAndPath("sololeveling", "other"), TrueIsekaiKeys.LIGHTNING_DAMAGE);

        assertFalse(TrueIsekaiDamageResolver.isProvenFireMagicForElementalBoost(spell));
        assertEquals(FIREBALL, TrueIsekaiDamageResolver.resolve(spell).producingAbilityId());
    }
}
