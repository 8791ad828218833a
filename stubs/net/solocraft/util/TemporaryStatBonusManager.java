// Stand-in for the Solo Leveling mod's TemporaryStatBonusManager: registered bonus providers added on top of an entity's base intelligence (its persistent "int").
package net.solocraft.util;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public final class TemporaryStatBonusManager {
    private static final Map<ResourceLocation, Provider> PROVIDERS = new LinkedHashMap<>();

    public enum Stat {
        STRENGTH,
        AGILITY,
        INTELLIGENCE
    }

    public interface BonusSink {
        void add(ResourceLocation id, Component label, double amount);
    }

    public interface Provider {
        void collect(Entity entity, Stat stat, double base, BonusSink sink);
    }

    public static void registerProvider(ResourceLocation id, Provider provider) {
        PROVIDERS.put(id, provider);
    }

    /** Base intelligence plus every provider's bonuses. */
    public static double effectiveIntelligence(Entity entity) {
        double base = entity.getPersistentData().getDouble("int");
        double[] total = {base};
        for (Provider provider : PROVIDERS.values()) {
            provider.collect(entity, Stat.INTELLIGENCE, base, (id, label, amount) -> total[0] += amount);
        }
        return total[0];
    }

    private TemporaryStatBonusManager() {}
}
