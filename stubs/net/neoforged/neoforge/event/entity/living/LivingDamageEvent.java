// Stand-in for NeoForge's LivingDamageEvent: damage applied to an entity; Post reports the final figures.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class LivingDamageEvent extends Event {
    private final LivingEntity entity;
    private final DamageSource source;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source) {
        this.entity = entity;
        this.source = source;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public DamageSource getSource() {
        return source;
    }

    /** After the damage was taken: what was asked, blocked, absorbed by a shield and finally dealt. */
    public static class Post extends LivingDamageEvent {
        /**
         * Only these four figures are kept; NeoForge's Post also reports per-type damage
         * reductions and the post-attack invulnerability ticks.
         */
        private final float originalDamage;
        private final float blockedDamage;
        private final float shieldDamage;
        private final float newDamage;

        public Post(LivingEntity entity, DamageSource source, float originalDamage, float blockedDamage,
                float shieldDamage, float newDamage) {
            super(entity, source);
            this.originalDamage = originalDamage;
            this.blockedDamage = blockedDamage;
            this.shieldDamage = shieldDamage;
            this.newDamage = newDamage;
        }

        public float getOriginalDamage() {
            return originalDamage;
        }

        public float getBlockedDamage() {
            return blockedDamage;
        }

        public float getShieldDamage() {
            return shieldDamage;
        }

        public float getNewDamage() {
            return newDamage;
        }
    }
}
