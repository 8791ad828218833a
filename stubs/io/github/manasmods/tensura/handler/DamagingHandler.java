// Stand-in for Tensura's DamagingHandler: boosts elemental magic damage.
package io.github.manasmods.tensura.handler;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.tensura.damage.TensuraDamageHelper;

import net.minecraft.world.damagesource.DamageSource;

public class DamagingHandler {
    private static final float ELEMENTAL_MAGIC_BOOST = 1.25F;

    /** Magic damage of an element (fire, lightning, water or light) is multiplied by the boost. */
    public static void applyElementalBoost(DamageSource source, Changeable<Float> damage) {
        if (!TensuraDamageHelper.isTensuraMagic(source)) {
            return;
        }
        if (TensuraDamageHelper.isFireDamage(source) || TensuraDamageHelper.isLightningDamage(source)
                || TensuraDamageHelper.isWaterDamage(source) || TensuraDamageHelper.isLightDamage(source)) {
            damage.set(damage.get() * ELEMENTAL_MAGIC_BOOST);
        }
    }
}
