// Stand-in for the Solo Leveling mod's MageCombatHelper: who a mage may hit and the intelligence a caster channels (an owned caster channels its owner's).
package net.solocraft.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;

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

    private MageCombatHelper() {}
}
