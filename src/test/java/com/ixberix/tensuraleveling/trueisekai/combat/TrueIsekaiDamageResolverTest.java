/*
 * Exercises the damage resolver's elemental spell declarations on DamageSource test doubles. A
 * declared fire spell is proven for the elemental boost, a derived source inherits that proof one
 * level deeper, and the first declaration on a source is kept. The last test calls the mage helper
 * mixin's handler by reflection inside the fire mage bridge, which opens the emission scope the
 * handler reads, and checks spell provenance separately on a built call stack.
 */
package com.ixberix.tensuraleveling.trueisekai.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixberix.tensuraleveling.mixin.slr.MageCombatHelperSpellOriginMixin;
import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.intellect.slr.SlrSpellOrigin;
import com.ixberix.tensuraleveling.trueisekai.intellect.slr.SlrSpellOriginCarrier;
import com.ixberix.tensuraleveling.trueisekai.intellect.slr.SlrSpellProvenance;
import com.ixberix.tensuraleveling.trueisekai.intellect.slr.SlrSpellProvenance.CallFrame;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.LivingEntity;
import org.junit.jupiter.api.Test;

class TrueIsekaiDamageResolverTest {
    /**
     * Used as the producing ability id in the declarations below.
     */
    private static final ResourceLocation FIREBALL = ResourceLocation.fromNamespaceAndPath("sololeveling", "fireball");

    /** Carries facts and a spell origin the way DamageSourceTrueIsekaiMixin and DamageSourceSpellOriginMixin make every source carry them. */
    static final class Carrier extends DamageSource implements TrueIsekaiDamageCarrier, SlrSpellOriginCarrier {
        private DamageSemantics semantics;
        private SlrSpellOrigin origin;

        Carrier(ResourceKey<DamageType> key, LivingEntity caster) {
            // The inline Holder answers value, tag and key queries without a registry: the type is
            // named after the key's path, belongs to no tag and unwraps to the key.
            super(new Holder<>() {
                public DamageType value() { return new DamageType(key.location().getPath()); }
                public boolean is(TagKey<DamageType> tag) { return false; }
                public Optional<ResourceKey<DamageType>> unwrapKey() { return Optional.of(key); }
            }, caster, caster);
        }

        public DamageSemantics tensuraLeveling$getTrueIsekaiSemantics() { return semantics; }

        public void tensuraLeveling$setTrueIsekaiSemantics(DamageSemantics value) { semantics = value; }

        public SlrSpellOrigin tensuraLeveling$getSlrSpellOrigin() { return origin; }

        public void tensuraLeveling$setSlrSpellOrigin(SlrSpellOrigin value) { origin = value; }
    }

    @Test
    void declaredFireSpellIsProvenAndInheritedOneLevelDeeper() {
        LivingEntity mage = new LivingEntity();
        Carrier spell = new Carrier(DamageTypes.MAGIC, mage);
        // An undeclared MAGIC source is not proven fire, so the pass after the next line comes
        // from the declaration alone.
        assertFalse(TrueIsekaiDamageResolver.isProvenFireMagicForElementalBoost(spell));

        TrueIsekaiDamageResolver.declareElementalSpell(spell, FIREBALL, TrueIsekaiKeys.FIRE_DAMAGE);
        assertTrue(TrueIsekaiDamageResolver.isProvenFireMagicForElementalBoost(spell));

        Carrier derived = new Carrier(DamageTypes.MAGIC, mage);
        // inherit links derived to spell as its parent, giving a transformation depth of 1 and
        // passing on the elemental proof.
        TrueIsekaiDamageResolver.inherit(derived, spell);
        assertSame(spell, TrueIsekaiDamageResolver.parentSource(derived));
        assertEquals(1, TrueIsekaiDamageResolver.resolve(derived).transformationDepth());
        assertTrue(TrueIsekaiDamageResolver.isProvenElementalMagicForBoost(derived));
    }

    @Test
    void anotherElementOrProducerCannotOverrideADeclaration() {
        Carrier spell = new Carrier(DamageTypes.MAGIC, new LivingEntity());
        // The first declaration, lightning from FIREBALL, is kept: a later fire one does not make
        // the source fire, and a second producer does not replace FIREBALL.
        TrueIsekaiDamageResolver.declareElementalSpell(spell, FIREBALL, TrueIsekaiKeys.LIGHTNING_DAMAGE);
        TrueIsekaiDamageResolver.declareElementalSpell(spell, FIREBALL, TrueIsekaiKeys.FIRE_DAMAGE);
        TrueIsekaiDamageResolver.declareElementalSpell(spell,
                ResourceLocation.fromNamespaceAndPath("sololeveling", "other"), TrueIsekaiKeys.LIGHTNING_DAMAGE);

        assertFalse(TrueIsekaiDamageResolver.isProvenFireMagicForElementalBoost(spell));
        assertEquals(FIREBALL, TrueIsekaiDamageResolver.resolve(spell).producingAbilityId());
    }

    /**
     * MageCombatHelperSpellOriginMixin's handler on the source MageCombatHelper.hurt hands on (injectors are not
     * applied here, so it is called directly), run inside the bridge the fire mage mixins wrap that hurt call in.
     */
    @Test
    void mageHelperStrikeInTheFireMageBridgeIsDeclaredFireAndStampedFromTheSpellBelowTheHelper() throws Exception {
        LivingEntity mage = new LivingEntity();
        Carrier strike = new Carrier(ResourceKey.create(Registries.DAMAGE_TYPE,
                ResourceLocation.fromNamespaceAndPath("sololeveling", "mage")), mage);
        // The handler is private static, so it is looked up by name and parameter type and opened
        // with setAccessible before it is invoked.
        Method handler = MageCombatHelperSpellOriginMixin.class
                .getDeclaredMethod("tensuraLeveling$stampSpellEmission", DamageSource.class);
        handler.setAccessible(true);
        // The bridge runs the lambda with its emission scope open; the lambda reports whether the
        // handler gave back the very same source, as a ModifyArg handler here must.
        FireMageNativeOriginBridge.call(null, mage, new LivingEntity(), 4f, args -> {
            try {
                return handler.invoke(null, strike) == strike;
            } catch (ReflectiveOperationException ex) {
                throw new AssertionError(ex);
            }
        });
        // After the call returns the scope is closed again, while the strike keeps the fire
        // declaration the handler made under the bridge's producer id.
        assertNull(ElementalSpellEmissionScope.current());
        assertTrue(TrueIsekaiDamageResolver.isProvenFireMagicForElementalBoost(strike));
        assertEquals(ResourceLocation.fromNamespaceAndPath("sololeveling", "fire_mage_spell_manager"),
                TrueIsekaiDamageResolver.resolve(strike).producingAbilityId());
        // No MageCombatHelper frame on this stack, so the strike stays unstamped; below the helper, MixinExtras
        // and the bridge are walked past to the spell.
        assertNull(SlrSpellProvenance.of(strike));
        // For a CremationCast tick frame the result is the FIRE provenance with kind
        // READS_INTELLECT.
        assertEquals(new SlrSpellOrigin(SlrSpellProvenance.FIRE, SlrSpellOrigin.Kind.READS_INTELLECT),
                SlrSpellProvenance.ofStack(List.of(new CallFrame(SlrSpellProvenance.HELPER, "hurt"),
                        new CallFrame("com.llamalad7.mixinextras.Bridge", "call"),
                        new CallFrame(FireMageNativeOriginBridge.class.getName(), "call"),
                        new CallFrame("net.solocraft.util.FireMageSpellManager$CremationCast", "tick"))));
    }
}
