// Stand-in for Minecraft's TamableAnimal: a mob that nothing here tames, so it is never tame and has no owner.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class TamableAnimal extends Mob implements OwnableEntity {
    public TamableAnimal() {
        this(null, null);
    }

    public TamableAnimal(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        return false;
    }

    @Override
    public LivingEntity getOwner() {
        return null;
    }
}
