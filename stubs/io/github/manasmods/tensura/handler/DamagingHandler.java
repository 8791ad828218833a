// Stand-in for Tensura's DamagingHandler: only a mixin target of the project; the boost asks whether the source is Tensura magic.
package io.github.manasmods.tensura.handler;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.tensura.damage.TensuraDamageHelper;

import net.minecraft.world.damagesource.DamageSource;

public class DamagingHandler {
    public static void applyElementalBoost(DamageSource source, Changeable<Float> damage) {
        TensuraDamageHelper.isTensuraMagic(source);
    }
}
