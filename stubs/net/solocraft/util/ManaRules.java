// Stand-in for the Solo Leveling mod's ManaRules: maximum mana from intelligence (100 + 10 per point).
package net.solocraft.util;

import net.minecraft.world.entity.player.Player;

public final class ManaRules {
    public static double maximumManaFor(double intelligence) {
        return 100.0D + 10.0D * Math.max(0.0D, intelligence);
    }

    public static double maximumMana(Player player) {
        return maximumManaFor(TemporaryStatBonusManager.effectiveIntelligence(player));
    }

    private ManaRules() {}
}
