// Stand-in for Tensura's DeathHandler: only a mixin target of the project.
package io.github.manasmods.tensura.handler;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class DeathHandler {
    public static LivingEntity getEntityGainingEP(LivingEntity target, DamageSource source) {
        return null;
    }
}
