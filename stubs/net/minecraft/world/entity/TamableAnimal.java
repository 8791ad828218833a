// Stand-in for Minecraft's TamableAnimal: a mob that can be tamed and owned by a player.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class TamableAnimal extends Mob implements OwnableEntity {
    private boolean tame;
    private UUID ownerUUID;

    public TamableAnimal() {
        this(null, null);
    }

    public TamableAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return tame;
    }

    /** The owner, looked up among the players of this entity's level. */
    @Override
    public LivingEntity getOwner() {
        return ownerUUID == null || level() == null ? null : level().getPlayerByUUID(ownerUUID);
    }
}
