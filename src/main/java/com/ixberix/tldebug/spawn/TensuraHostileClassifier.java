package com.ixberix.tldebug.spawn;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

/**
 * Classifies the Tensura entity types that the Village spawn protection may remove.
 *
 * <p>Only Tensura-namespaced types in the {@code tensura:hostile_monster} entity-type tag qualify.
 */
public final class TensuraHostileClassifier {
    private static final String TENSURA_NAMESPACE = "tensura";
    private static final TagKey<EntityType<?>> HOSTILE_MONSTER =
        TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(TENSURA_NAMESPACE, "hostile_monster"));

    private TensuraHostileClassifier() {}

    public static boolean isOwnedHostile(EntityType<?> type) {
        if (type == null) {
            return false;
        }
        ResourceLocation id = EntityType.getKey(type);
        return TENSURA_NAMESPACE.equals(id.getNamespace()) && type.is(HOSTILE_MONSTER);
    }
}
