// Stand-in for Tensura's AttributeHandler: indexes the authored entity existence data by entity id.
package io.github.manasmods.tensura.handler;

import io.github.manasmods.tensura.data.existence.EntityExistenceData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public class AttributeHandler {
    private static Map<ResourceLocation, EntityExistenceData> getEntityById(Registry<EntityExistenceData> registry) {
        Map<ResourceLocation, EntityExistenceData> byId = new HashMap<>();
        for (EntityExistenceData data : registry) {
            byId.put(data.entity(), data);
        }
        return byId;
    }
}
