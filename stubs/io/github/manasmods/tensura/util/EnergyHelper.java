// Stand-in for Tensura's EnergyHelper: reads the magicule maximum, spends and gains magicules, and works out EP gains.
package io.github.manasmods.tensura.util;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ep.IExistence;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;

public class EnergyHelper {
    /** Share of its EP that a summoned mob gives. */
    private static final double SUMMONED_EP_FACTOR = 0.1D;

    public static double getMaxMagicule(LivingEntity entity) {
        AttributeInstance maxMagicule = entity.getAttribute(TensuraAttributes.MAX_MAGICULE);
        return maxMagicule == null ? 0.0D : maxMagicule.getValue();
    }

    /** True when the entity lacks the aura or magicules; otherwise both are spent and false is returned. */
    public static boolean isOutOfEnergy(LivingEntity entity, double aura, double magicule) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        if (existence.getAura() < aura || existence.getMagicule() < magicule) {
            return true;
        }
        existence.setAura(existence.getAura() - aura);
        existence.setMagicule(existence.getMagicule() - magicule);
        existence.markDirty();
        return false;
    }

    /** Adds magicules up to the maximum; a value already above the maximum is left as is. */
    public static void gainMagicule(LivingEntity entity, double amount, GainType type) {
        IExistence existence = TensuraStorages.getExistenceFrom(entity);
        double current = existence.getMagicule();
        double maximum = getMaxMagicule(entity);
        if (current >= maximum) {
            return;
        }
        existence.setMagicule(Math.min(maximum, current + amount));
        existence.markDirty();
    }

    /** The EP the attacker gains from the target: the target's EP, adjusted for its spawn origin when asked. */
    public static double getEPGain(LivingEntity target, LivingEntity attacker, boolean adjustForOrigin) {
        double ep = TensuraStorages.getExistenceFrom(target).getEP();
        if (adjustForOrigin && target instanceof Mob mob) {
            ep = getEPGain(mob, ep);
        }
        return ep;
    }

    /** Spawn-origin adjustment: a summoned mob gives only a share of its EP. */
    public static double getEPGain(Mob mob, double ep) {
        IExistence existence = TensuraStorages.getExistenceFrom(mob);
        return existence.getSpawnType() == MobSpawnType.MOB_SUMMONED ? ep * SUMMONED_EP_FACTOR : ep;
    }

    public enum GainType {
        NORMAL
    }
}
