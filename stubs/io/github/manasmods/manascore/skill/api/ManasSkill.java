// Stand-in for ManasCore's ManasSkill: a registered skill that makes its instances.
package io.github.manasmods.manascore.skill.api;

import net.minecraft.resources.ResourceLocation;

public class ManasSkill {
    public ResourceLocation getRegistryName() {
        return SkillAPI.getSkillRegistry().getId(this);
    }

    public ManasSkillInstance createDefaultInstance() {
        return new ManasSkillInstance(this);
    }

    public ResourceLocation getSkillIcon() {
        ResourceLocation id = getRegistryName();
        return id == null ? null : ResourceLocation.fromNamespaceAndPath(id.getNamespace(), "textures/skill/" + id.getPath() + ".png");
    }
}
