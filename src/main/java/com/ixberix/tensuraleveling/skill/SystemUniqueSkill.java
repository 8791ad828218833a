/*
 * Defines the System skill as a Tensura UNIQUE skill with its own icon that can never be put in an
 * ability slot.
 */
package com.ixberix.tensuraleveling.skill;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.tensura.ability.skill.Skill;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public final class SystemUniqueSkill extends Skill {
    private static final String ICON_PATH = "textures/skill/unique/system.png";

    public SystemUniqueSkill() {
        super(Skill.SkillType.UNIQUE);
    }

    @Override
    public ResourceLocation getSkillIcon() {
        // Resolves to textures/skill/unique/system.png in the tensuraleveling namespace.
        return ResourceLocation.fromNamespaceAndPath("tensuraleveling", ICON_PATH);
    }

    @Override
    public boolean canBeSlotted(ManasSkillInstance instance, LivingEntity entity, int slot) {
        // False for every instance, entity and slot, so no holder can slot it.
        return false;
    }
}
