// Stand-in for the Solo Leveling mod's MageCombatHelper: who a mage may hit, the intelligence a caster channels (an owned caster channels its owner's) and a mage strike.
package net.solocraft.util;

import net.minecraft.core.Holder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.level.LevelAccessor;

public final class MageCombatHelper {
    /** A caster may hit anything but itself and its owner. */
    public static boolean isValidTarget(Entity caster, Entity target) {
        if (target == null || target == caster) {
            return false;
        }
        return !(caster instanceof OwnableEntity ownable) || ownable.getOwner() != target;
    }

    public static double intelligence(Entity caster) {
        if (caster instanceof OwnableEntity ownable) {
            LivingEntity owner = ownable.getOwner();
            if (owner != null) {
                return TemporaryStatBonusManager.effectiveIntelligence(owner);
            }
        }
        return TemporaryStatBonusManager.effectiveIntelligence(caster);
    }

    /** The caster's mage strike: a mage damage source from the caster, handed to the target's hurt. */
    public static boolean hurt(LevelAccessor world, Entity caster, Entity target, float damage) {
        return target.hurt(new DamageSource(Holder.direct(new DamageType("mage")), caster), damage);
    }

    private MageCombatHelper() {}
}
