package com.ixberix.tensuraleveling.trueisekai.shadow;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Captures one dimension of an entity's shadow state and restores it onto a body.
 */
public interface ShadowStateProvider {
    /** The provider's resource identity. */
    ResourceLocation id();

    /** Per-provider payload format version. */
    int schemaVersion();

    ShadowStateCapture capture(ShadowKey shadow, LivingEntity source, ShadowCaptureCause cause);

    ShadowRestoreResult restore(ShadowKey shadow, LivingEntity body,
                                int storedSchemaVersion, CompoundTag payload);
}
