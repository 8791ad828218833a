// Stand-in for ManasCore's Skills: the skills an entity has learned.
package io.github.manasmods.manascore.skill.api;

import java.util.Collection;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

public interface Skills {
    Collection<ManasSkillInstance> getLearnedSkills();

    Optional<ManasSkillInstance> getSkill(ResourceLocation skillId);

    boolean updateSkill(ManasSkillInstance instance, boolean sync);

    boolean forgetSkill(ManasSkill skill);
}
