// Stand-in for Tensura's DeathHandler: finds who gains EP from a death.
package io.github.manasmods.tensura.handler;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class DeathHandler {
    /** The living entity that caused the damage, or null; an entity never gains EP from itself. */
    public static LivingEntity getEntityGainingEP(LivingEntity target, DamageSource source) {
        if (source.getEntity() instanceof LivingEntity attacker && attacker != target) {
            return attacker;
        }
        return null;
    }
}
