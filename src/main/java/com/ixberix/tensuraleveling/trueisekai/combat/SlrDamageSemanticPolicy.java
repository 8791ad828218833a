/*
 * Maps a damage type id in the "sololeveling" namespace to a Seed of damage category keys that the
 * type asserts or denies. The DamageSource overload takes the registry key location of the
 * source's type and passes it to the id overload, so both paths follow the same rules. Ids outside
 * that namespace, and sources whose type holder has no key, get the shared empty seed.
 */
package com.ixberix.tensuraleveling.trueisekai.combat;

import com.ixberix.tensuraleveling.trueisekai.TrueIsekaiKeys;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

public final class SlrDamageSemanticPolicy {
    private static final String SLR_NAMESPACE = "sololeveling";
    /**
     * Paths in this set deny fire damage. For example, "fighter" gives denied {FIRE_DAMAGE} with
     * nothing asserted, while "mage" gets its keys only from the branch above.
     */
    private static final Set<String> NON_FIRE_BURNING_TYPES = Set.of(
            "fighter",
            "assassin",
            "ranger",
            "tanker",
            "knight_critical",
            "will_power_feedback"
    );

    private SlrDamageSemanticPolicy() {
    }

    public static Seed seed(DamageSource source) {
        ResourceLocation id = source.typeHolder().unwrapKey().map(ResourceKey::location).orElse(null);
        return seed(id);
    }

    public static Seed seed(ResourceLocation id) {
        if (id == null || !SLR_NAMESPACE.equals(id.getNamespace())) return Seed.EMPTY;

        Set<ResourceLocation> asserted = new HashSet<>();
        Set<ResourceLocation> denied = new HashSet<>();
        String path = id.getPath();
        if ("mage".equals(path)) {
            asserted.add(TrueIsekaiKeys.MAGIC_DAMAGE);
            denied.add(TrueIsekaiKeys.PHYSICAL_DAMAGE);
        }
        if (NON_FIRE_BURNING_TYPES.contains(path)) {
            denied.add(TrueIsekaiKeys.FIRE_DAMAGE);
        }
        // Returning the shared EMPTY instance when nothing matched means callers see one canonical
        // empty seed.
        return asserted.isEmpty() && denied.isEmpty() ? Seed.EMPTY : new Seed(asserted, denied);
    }

    public record Seed(Set<ResourceLocation> asserted, Set<ResourceLocation> denied) {
        private static final Seed EMPTY = new Seed(Set.of(), Set.of());

        /**
         * Set.copyOf makes both sets unmodifiable and throws on a null set or a null element.
         */
        public Seed {
            asserted = Set.copyOf(asserted);
            denied = Set.copyOf(denied);
        }
    }
}
