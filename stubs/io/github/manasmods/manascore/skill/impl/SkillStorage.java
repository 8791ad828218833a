// Stand-in for ManasCore's SkillStorage: one entity's skill instances by id; learning fires UNLOCK_SKILL and forgetting fires REMOVE_SKILL.
package io.github.manasmods.manascore.skill.impl;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillEvents;
import io.github.manasmods.manascore.skill.api.Skills;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SkillStorage implements Skills {
    private final LivingEntity owner;
    private final Map<ResourceLocation, ManasSkillInstance> skills = new LinkedHashMap<>();

    public SkillStorage(LivingEntity owner) {
        this.owner = owner;
    }

    @Override
    public Collection<ManasSkillInstance> getLearnedSkills() {
        return List.copyOf(skills.values());
    }

    @Override
    public Optional<ManasSkillInstance> getSkill(ResourceLocation skillId) {
        return Optional.ofNullable(skills.get(skillId));
    }

    /** Stores the instance; a skill not yet learned is first offered to UNLOCK_SKILL, whose interrupting (false) result refuses it. */
    @Override
    public boolean updateSkill(ManasSkillInstance instance, boolean sync) {
        ResourceLocation skillId = instance.getSkillId();
        if (!skills.containsKey(skillId)) {
            Changeable<MutableComponent> message = Changeable.of(null);
            if (SkillEvents.UNLOCK_SKILL.invoker().unlockSkill(instance, owner, message).interruptsFurtherEvaluation()) {
                return false;
            }
        }
        skills.put(skillId, instance);
        return true;
    }

    /** Removes the skill unless REMOVE_SKILL refuses it. */
    @Override
    public boolean forgetSkill(ManasSkill skill) {
        ResourceLocation skillId = skill.getRegistryName();
        ManasSkillInstance instance = skills.get(skillId);
        if (instance == null) {
            return false;
        }
        Changeable<MutableComponent> message = Changeable.of(null);
        if (SkillEvents.REMOVE_SKILL.invoker().removeSkill(instance, owner, message).interruptsFurtherEvaluation()) {
            return false;
        }
        skills.remove(skillId);
        return true;
    }
}
