// Stand-in for Tensura's TensuraDamageSource: a damage source that may carry the ability instance that dealt it.
package io.github.manasmods.tensura.damage;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;

public interface TensuraDamageSource {
    ManasSkillInstance tensura$getAbilityInstance();
}
