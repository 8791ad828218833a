/*
 * Exposes Tensura's AttributeHandler.getEntityById as a static invoker, returning its map from
 * resource location to entity existence data for a given registry.
 */
package com.ixberix.tensuraleveling.mixin.tensura;

import io.github.manasmods.tensura.data.existence.EntityExistenceData;
import io.github.manasmods.tensura.handler.AttributeHandler;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = AttributeHandler.class, remap = false)
public interface AttributeHandlerSharedWorldAccessor {

    @Invoker("getEntityById")
    static Map<ResourceLocation, EntityExistenceData> tensuraLeveling$entityExistenceById(Registry<EntityExistenceData> registry) {
        // Mixin replaces this body, so reaching it means the accessor was never applied.
        throw new AssertionError("Mixin invoker was not transformed");
    }
}
