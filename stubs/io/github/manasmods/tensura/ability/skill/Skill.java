// Stand-in for Tensura's Skill: a ManasSkill of a Tensura skill type that may or may not go into an ability slot.
package io.github.manasmods.tensura.ability.skill;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

import net.minecraft.world.entity.LivingEntity;

public class Skill extends ManasSkill {
    private final SkillType type;

    public Skill(SkillType type) {
        this.type = type;
    }

    public SkillType getType() {
        return type;
    }

    public boolean canBeSlotted(ManasSkillInstance instance, LivingEntity entity, int slot) {
        return true;
    }

    public enum SkillType {
        UNIQUE
    }
}
