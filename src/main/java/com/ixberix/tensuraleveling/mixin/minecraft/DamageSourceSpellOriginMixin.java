/*
 * Mixin that gives every DamageSource one extra field and implements SlrSpellOriginCarrier on it,
 * so code elsewhere can attach an SlrSpellOrigin to a damage source and read it back later.
 */
package com.ixberix.tensuraleveling.mixin.minecraft;

import com.ixberix.tensuraleveling.trueisekai.intellect.slr.SlrSpellOrigin;
import com.ixberix.tensuraleveling.trueisekai.intellect.slr.SlrSpellOriginCarrier;

import net.minecraft.world.damagesource.DamageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/** Stores optional spell provenance on a damage source. */
@Mixin(DamageSource.class)
public abstract class DamageSourceSpellOriginMixin implements SlrSpellOriginCarrier {
    @Unique private SlrSpellOrigin tensuraLeveling$slrSpellOrigin;

    @Override
    public SlrSpellOrigin tensuraLeveling$getSlrSpellOrigin() {
        return tensuraLeveling$slrSpellOrigin;
    }

    @Override
    public void tensuraLeveling$setSlrSpellOrigin(SlrSpellOrigin origin) {
        tensuraLeveling$slrSpellOrigin = origin;
    }
}
