// Stand-in for Tensura's EntityExistenceData: the EP authored for one entity type.
package io.github.manasmods.tensura.data.existence;

import net.minecraft.resources.ResourceLocation;

public record EntityExistenceData(ResourceLocation entity, double ep) {
}
