// Stand-in for Tensura's GearExistenceData: the maximum EP authored for one gear item.
package io.github.manasmods.tensura.data.existence.gear;

import net.minecraft.resources.ResourceLocation;

public record GearExistenceData(ResourceLocation gear, double maxEP) {
}
