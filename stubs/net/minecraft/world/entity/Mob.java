// Stand-in for Minecraft's Mob: a living entity driven by the game (no AI here).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public Mob() {
        this(null, null);
    }

    public Mob(EntityType<?> type, Level level) {
        super(type, level);
    }
}
