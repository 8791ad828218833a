/*
 * Marks the DamageSource that MageCombatHelper.hurt hands to the target's hurt call: the spell
 * found below the helper on the call stack is stamped on it, and while a fire or storm mage bridge
 * holds an emission scope open, it is declared an elemental spell of that producer and element.
 * The same source is returned, so the hurt call itself is unchanged.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.combat.ElementalSpellEmissionScope;
import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageResolver;
import com.ixberix.tensuraleveling.trueisekai.intellect.slr.SlrSpellProvenance;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = "net.solocraft.util.MageCombatHelper", remap = false)
public abstract class MageCombatHelperSpellOriginMixin {
    /**
     * index = 0 selects hurt's DamageSource argument; require = 0 lets loading continue if the
     * call is not found.
     */
    @ModifyArg(
            method = "hurt(Lnet/minecraft/world/level/LevelAccessor;"
                    + "Lnet/minecraft/world/entity/Entity;"
                    + "Lnet/minecraft/world/entity/Entity;F)Z",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/world/entity/Entity;hurt("
                            + "Lnet/minecraft/world/damagesource/DamageSource;F)Z"),
            index = 0,
            require = 0,
            remap = false)
    private static DamageSource tensuraLeveling$stampSpellEmission(DamageSource source) {
        SlrSpellProvenance.stampHelperEmission(source);
        ElementalSpellEmissionScope.Emission emission = ElementalSpellEmissionScope.current();
        if (emission != null) {
            TrueIsekaiDamageResolver.declareElementalSpell(
                    source, emission.producingAbilityId(), emission.elementSemantic());
        }
        return source;
    }
}
