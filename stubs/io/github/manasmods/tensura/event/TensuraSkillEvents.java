// Stand-in for Tensura's TensuraSkillEvents: skill events whose invokers call every registered listener.
package io.github.manasmods.tensura.event;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.event.ListenerEvent;
import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;

import net.minecraft.world.entity.Entity;

public class TensuraSkillEvents {
    public static final Event<SkillPlunderEvent> SKILL_PLUNDER = new ListenerEvent<>(listeners ->
            (attacker, target, isCopy, skill) -> ListenerEvent.firstInterrupting(listeners,
                    listener -> listener.plunder(attacker, target, isCopy, skill)));

    @FunctionalInterface
    public interface SkillPlunderEvent {
        EventResult plunder(Entity attacker, Entity target, boolean isCopy, Changeable<ManasSkill> skill);
    }
}
