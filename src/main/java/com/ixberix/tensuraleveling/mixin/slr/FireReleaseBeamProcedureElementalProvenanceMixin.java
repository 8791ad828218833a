/*
 * Registers the DamageSource passed to Entity.hurt inside three lambda bodies of
 * FireReleaseBeamProcedure.execute with TrueIsekaiDamageResolver as an elemental spell, using the
 * producing ability id and the fire damage key. The same source object is returned unchanged, so
 * the hurt call receives the same source and amount; the only addition is the registration.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageResolver;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.solocraft.procedures.FireReleaseBeamProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = FireReleaseBeamProcedure.class, remap = false)
public abstract class FireReleaseBeamProcedureElementalProvenanceMixin {
    /**
     * Ability id recorded for every hit wrapped here: namespace sololeveling, path
     * fire_release_beam.
     */
    private static final ResourceLocation PRODUCING_ABILITY =
            ResourceLocation.fromNamespaceAndPath("sololeveling", "fire_release_beam");

    /**
     * index = 0 selects hurt's DamageSource argument; require = 0 lets loading continue if any
     * listed lambda is absent.
     */
    @ModifyArg(
            method = {
                    "lambda$execute$2(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/level/LevelAccessor;)V",
                    "lambda$execute$5(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/level/LevelAccessor;)V",
                    "lambda$execute$8(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/level/LevelAccessor;)V"
            },
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z"),
            index = 0,
            require = 0,
            remap = false)
    private static DamageSource tensuraLeveling$preserveElementalSpellIdentity(DamageSource original) {
        TrueIsekaiDamageResolver.declareElementalSpell(
                original, PRODUCING_ABILITY, TrueIsekaiKeys.FIRE_DAMAGE);
        return original;
    }
}
