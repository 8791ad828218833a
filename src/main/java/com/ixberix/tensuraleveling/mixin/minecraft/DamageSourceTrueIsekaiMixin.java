/*
 * Gives every DamageSource its own field for DamageSemantics, read and written through the
 * TrueIsekaiDamageCarrier interface.
 */
package com.ixberix.tensuraleveling.mixin.minecraft;

import com.ixberix.tensuraleveling.trueisekai.combat.DamageSemantics;
import com.ixberix.tensuraleveling.trueisekai.combat.TrueIsekaiDamageCarrier;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(DamageSource.class)
public abstract class DamageSourceTrueIsekaiMixin implements TrueIsekaiDamageCarrier {
    /**
     * Never initialised here, so it reads null until the setter is called on that particular
     * instance.
     */
    @Unique private DamageSemantics tensuraLeveling$trueIsekaiSemantics;

    @Override public DamageSemantics tensuraLeveling$getTrueIsekaiSemantics() {
        return tensuraLeveling$trueIsekaiSemantics;
    }

    @Override public void tensuraLeveling$setTrueIsekaiSemantics(DamageSemantics semantics) {
        tensuraLeveling$trueIsekaiSemantics = semantics;
    }
}
