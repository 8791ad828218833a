/*
 * Registers the DamageSource that three lambda bodies of FireReleaseSpreadProcedure.execute pass
 * to Entity.hurt with TrueIsekaiDamageResolver as an elemental spell, under this procedure's
 * ability id and the fire damage key. The source is handed back as is, so damage is applied
 * exactly as before and only the declaration is added.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageResolver;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.solocraft.procedures.FireReleaseSpreadProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = FireReleaseSpreadProcedure.class, remap = false)
public abstract class FireReleaseSpreadProcedureElementalProvenanceMixin {
    /**
     * Ability id recorded for every hit wrapped here: namespace sololeveling, path
     * fire_release_spread.
     */
    private static final ResourceLocation PRODUCING_ABILITY =
            ResourceLocation.fromNamespaceAndPath("sololeveling", "fire_release_spread");

    /**
     * index = 0 picks hurt's DamageSource argument; with require = 0, a lambda that does not match
     * is skipped without an error.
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
