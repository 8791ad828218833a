// Stand-in for the Solo Leveling mod's FireMageSpellManager: a cremation cast whose caster pays its mana each tick.
package net.solocraft.util;

import net.minecraft.world.entity.Entity;
import net.solocraft.network.SololevelingModVariables;

public class FireMageSpellManager {
    public static class CremationCast {
        private final Entity caster;
        private final double manaPerTick;
        private int ticksLeft;

        public CremationCast(Entity caster, double manaPerTick, int ticks) {
            this.caster = caster;
            this.manaPerTick = manaPerTick;
            this.ticksLeft = ticks;
        }

        /** One tick of the cast: the caster pays its mana; false once the ticks or the mana have run out. */
        public boolean tick() {
            SololevelingModVariables.PlayerVariables variables = caster.getCapability(
                    SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(null);
            if (ticksLeft <= 0 || variables == null || variables.MP < manaPerTick) {
                return false;
            }
            ticksLeft--;
            variables.MP -= manaPerTick;
            variables.syncPlayerVariables(caster);
            return true;
        }
    }
}
