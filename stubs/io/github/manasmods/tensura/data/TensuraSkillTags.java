// Stand-in for Tensura's TensuraSkillTags: skill tags Tensura reads.
package io.github.manasmods.tensura.data;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class TensuraSkillTags {
    public static final TagKey<ManasSkill> SPIRITUAL_MAGIC =
            TagKey.create(SkillAPI.getSkillRegistryKey(), ResourceLocation.fromNamespaceAndPath("tensura", "spiritual_magic"));
    public static final TagKey<ManasSkill> SUMMONING_MAGIC =
            TagKey.create(SkillAPI.getSkillRegistryKey(), ResourceLocation.fromNamespaceAndPath("tensura", "summoning_magic"));
}
