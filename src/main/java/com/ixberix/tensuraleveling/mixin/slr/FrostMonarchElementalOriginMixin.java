/*
 * Registers the DamageSource handed to LivingEntity.hurt inside FrostMonarchManager.hurtFrostRaw
 * with TrueIsekaiDamageResolver as an elemental spell, using the producer id
 * sololeveling:frost_monarch and the water damage key. It then returns the same source, so the
 * hurt call itself is unchanged.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;
import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageResolver;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.solocraft.util.FrostMonarchManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(value = FrostMonarchManager.class, remap = false)
public abstract class FrostMonarchElementalOriginMixin {
    private static final ResourceLocation PRODUCER =
            ResourceLocation.fromNamespaceAndPath("sololeveling", "frost_monarch");

    /**
     * Index 0 is hurt's DamageSource argument; with require = 0, the mixin loads without error
     * when the call is not found.
     */
    @ModifyArg(
            method = "hurtFrostRaw(Lnet/minecraft/server/level/ServerPlayer;"
                    + "Lnet/minecraft/world/entity/LivingEntity;F)Z",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/LivingEntity;hurt("
                            + "Lnet/minecraft/world/damagesource/DamageSource;F)Z"),
            index = 0,
            require = 0,
            remap = false)
    private static DamageSource tensuraLeveling$preserveFrostElement(DamageSource source) {
        TrueIsekaiDamageResolver.declareElementalSpell(
                source, PRODUCER, TrueIsekaiKeys.WATER_DAMAGE);
        return source;
    }
}
