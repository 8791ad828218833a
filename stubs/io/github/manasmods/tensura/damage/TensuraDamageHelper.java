// Stand-in for Tensura's TensuraDamageHelper: sorts damage sources into Tensura's categories by their damage type id.
package io.github.manasmods.tensura.damage;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;

public class TensuraDamageHelper {
    /** Damage type ids of each category; the host adds its own. */
    public static final Set<ResourceLocation> MAGIC_TYPES = ids("magic", "indirect_magic");
    public static final Set<ResourceLocation> PHYSICAL_TYPES = ids("player_attack", "mob_attack", "mob_attack_no_aggro",
            "arrow", "trident", "thrown", "mob_projectile");
    public static final Set<ResourceLocation> FIRE_TYPES = ids("in_fire", "on_fire", "lava", "hot_floor", "fireball",
            "unattributed_fireball");
    public static final Set<ResourceLocation> LIGHTNING_TYPES = ids("lightning_bolt");
    public static final Set<ResourceLocation> WATER_TYPES = ids();
    public static final Set<ResourceLocation> LIGHT_TYPES = ids();
    public static final Set<ResourceLocation> SPIRITUAL_TYPES = ids();

    public static boolean isTensuraMagic(DamageSource source) {
        return isOf(source, MAGIC_TYPES);
    }

    public static boolean isPhysicalAttack(DamageSource source) {
        return isOf(source, PHYSICAL_TYPES);
    }

    public static boolean isFireDamage(DamageSource source) {
        return isOf(source, FIRE_TYPES);
    }

    public static boolean isLightningDamage(DamageSource source) {
        return isOf(source, LIGHTNING_TYPES);
    }

    public static boolean isWaterDamage(DamageSource source) {
        return isOf(source, WATER_TYPES);
    }

    public static boolean isLightDamage(DamageSource source) {
        return isOf(source, LIGHT_TYPES);
    }

    public static boolean isSpiritual(DamageSource source) {
        return isOf(source, SPIRITUAL_TYPES);
    }

    private static boolean isOf(DamageSource source, Set<ResourceLocation> types) {
        ResourceLocation id = source.typeHolder().unwrapKey().map(ResourceKey::location).orElse(null);
        return id != null && types.contains(id);
    }

    private static Set<ResourceLocation> ids(String... vanillaPaths) {
        Set<ResourceLocation> ids = new HashSet<>();
        for (String path : vanillaPaths) {
            ids.add(ResourceLocation.withDefaultNamespace(path));
        }
        return ids;
    }
}
