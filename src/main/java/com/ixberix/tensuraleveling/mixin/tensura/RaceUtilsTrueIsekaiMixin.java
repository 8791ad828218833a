/*
 * Raises Tensura's physical attack input multiplier to a floor derived from spiritual contact
 * capability, and never lowers it. The floor is the larger minimum multiplier of two entities. The
 * first is the damage source's entity. The second, for sources that carry True Isekai damage
 * semantics, is the original causer or direct entity recorded there.
 */
package com.ixberix.tensuraleveling.mixin.tensura;

import com.ixberix.tensuraleveling.trueisekai.combat.DamageSemantics;
import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageCarrier;
import com.ixberix.tensuraleveling.trueisekai.ontology.SpiritualContactCapability;
import com.ixberix.tensuraleveling.trueisekai.ontology.TrueIsekaiEntityResolver;

import io.github.manasmods.tensura.race.RaceUtils;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RaceUtils.class, remap = false)
public abstract class RaceUtilsTrueIsekaiMixin {
    @Inject(method = "getPhysicalAttackInputMultiplier(Lnet/minecraft/world/damagesource/DamageSource;)F",
            at = @At("RETURN"),
            cancellable = true,
            remap = false)
    private static void tensuraLeveling$applyCrossWorldSpiritualContact(DamageSource source, CallbackInfoReturnable<Float> cir) {
        float contributed = contactFloor(source);
        // For example, a native multiplier of 0.5 with a floor of 0.8 returns 0.8, while a native
        // 1.2 stays 1.2.
        if (contributed > cir.getReturnValueF()) {
            cir.setReturnValue(contributed);
        }
    }

    // Highest minimum multiplier of the attacker and, if carried, the original causing entity.
    private static float contactFloor(DamageSource source) {
        SpiritualContactCapability attacker =
                TrueIsekaiEntityResolver.spiritualContact(source.getEntity());
        float floor = attacker.minimumMultiplier();
        if (source instanceof TrueIsekaiDamageCarrier carrier) {
            DamageSemantics semantics = carrier.tensuraLeveling$getTrueIsekaiSemantics();
            // A carrier with no semantics attached adds nothing beyond the attacker's floor.
            if (semantics != null) {
                // The original causing entity is preferred; the original direct entity is used
                // only when no causer was recorded.
                Entity original = semantics.originalCausingEntity() != null
                        ? semantics.originalCausingEntity()
                        : semantics.originalDirectEntity();
                floor = Math.max(floor, TrueIsekaiEntityResolver.spiritualContact(original).minimumMultiplier());
            }
        }
        return floor;
    }
}
