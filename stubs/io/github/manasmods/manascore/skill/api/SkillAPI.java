// Stand-in for ManasCore's SkillAPI: the skill registry and each entity's skill storage.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.impl.SkillStorage;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SkillAPI {
    private static final ResourceKey<Registry<ManasSkill>> SKILL_REGISTRY_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("manascore", "skills"));
    private static final SkillRegistrar SKILL_REGISTRY = new SkillRegistrar(new Registry<>(SKILL_REGISTRY_KEY));
    private static final Map<LivingEntity, SkillStorage> STORAGES = new WeakHashMap<>();

    public static ResourceKey<Registry<ManasSkill>> getSkillRegistryKey() {
        return SKILL_REGISTRY_KEY;
    }

    public static SkillRegistrar getSkillRegistry() {
        return SKILL_REGISTRY;
    }

    public static synchronized SkillStorage getSkillsFrom(LivingEntity entity) {
        return STORAGES.computeIfAbsent(entity, SkillStorage::new);
    }

    /** Registers skills into the skill registry at once; host code binds tags on registry(). */
    public static final class SkillRegistrar {
        private final Registry<ManasSkill> registry;

        SkillRegistrar(Registry<ManasSkill> registry) {
            this.registry = registry;
        }

        public RegistrySupplier<ManasSkill> register(ResourceLocation id, Supplier<? extends ManasSkill> factory) {
            ManasSkill skill = registry.register(id, factory.get());
            return () -> skill;
        }

        public ManasSkill get(ResourceLocation id) {
            return registry.get(id);
        }

        public ResourceLocation getId(ManasSkill skill) {
            return registry.getKey(skill);
        }

        public Registry<ManasSkill> registry() {
            return registry;
        }
    }
}
