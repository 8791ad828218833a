// Stand-in for ManasCore's SkillEvents: skill events whose invokers call every registered listener.
package io.github.manasmods.manascore.skill.api;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.event.ListenerEvent;
import io.github.manasmods.manascore.network.api.util.Changeable;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public class SkillEvents {
    public static final Event<UnlockSkillEvent> UNLOCK_SKILL = new ListenerEvent<>(listeners ->
            (instance, entity, message) -> ListenerEvent.firstInterrupting(listeners,
                    listener -> listener.unlockSkill(instance, entity, message)));
    public static final Event<RemoveSkillEvent> REMOVE_SKILL = new ListenerEvent<>(listeners ->
            (instance, entity, message) -> ListenerEvent.firstInterrupting(listeners,
                    listener -> listener.removeSkill(instance, entity, message)));
    public static final Event<SkillDamageCalculationEvent> SKILL_DAMAGE_PRE_CALCULATION = new ListenerEvent<>(listeners ->
            (storage, target, source, damage) -> ListenerEvent.firstInterrupting(listeners,
                    listener -> listener.calculate(storage, target, source, damage)));

    @FunctionalInterface
    public interface UnlockSkillEvent {
        EventResult unlockSkill(ManasSkillInstance instance, LivingEntity entity, Changeable<MutableComponent> message);
    }

    @FunctionalInterface
    public interface RemoveSkillEvent {
        EventResult removeSkill(ManasSkillInstance instance, LivingEntity entity, Changeable<MutableComponent> message);
    }

    @FunctionalInterface
    public interface SkillDamageCalculationEvent {
        EventResult calculate(Skills storage, LivingEntity target, DamageSource source, Changeable<Float> damage);
    }
}
