// Stand-in for Tensura's TensuraCustomData: the keys of Tensura's data-pack registries.
package io.github.manasmods.tensura.registry.data;

import io.github.manasmods.tensura.data.existence.EntityExistenceData;
import io.github.manasmods.tensura.data.existence.gear.GearExistenceData;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class TensuraCustomData {
    public static final ResourceKey<Registry<EntityExistenceData>> ENTITY_EXISTENCE =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("tensura", "entity_existence"));
    public static final ResourceKey<Registry<GearExistenceData>> GEAR_EXISTENCE =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("tensura", "gear_existence"));
}
