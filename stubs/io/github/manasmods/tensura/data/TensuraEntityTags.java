// Stand-in for Tensura's TensuraEntityTags: entity type tags Tensura reads.
package io.github.manasmods.tensura.data;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class TensuraEntityTags {
    public static final TagKey<EntityType<?>> HOSTILE_MONSTER =
            TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("tensura", "hostile_monster"));
    public static final TagKey<EntityType<?>> EP_INITIATE_EXCLUDED =
            TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("tensura", "ep_initiate_excluded"));
}
