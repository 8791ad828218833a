/*
 * Hooks the ManasCore unlock and remove events and Tensura's plunder event to protect the System
 * skill on server players. Unlocks need an active SystemBridgeContext scope. Removals pass inside
 * a scope, and outside one only when the state reader reports no System. A server player can never
 * plunder System. The handlers gather plain facts and pass them to package-private allow* methods,
 * which apply SystemBondPolicy.
 */
package com.ixberix.tensuraleveling.system;

import com.ixberix.tensuraleveling.registry.ModSkills;

import dev.architectury.event.EventResult;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillEvents;
import io.github.manasmods.tensura.event.TensuraSkillEvents;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class SystemSkillGuards {
    /**
     * Shared reader, consulted only for removals outside a bridge scope.
     */
    private static final SystemStateReader STATE_READER = new SystemStateReader();

    private SystemSkillGuards() {
    }

    public static void init() {
        SkillEvents.UNLOCK_SKILL.register(SystemSkillGuards::onUnlockSkill);
        SkillEvents.REMOVE_SKILL.register(SystemSkillGuards::onRemoveSkill);
        TensuraSkillEvents.SKILL_PLUNDER.register(SystemSkillGuards::onSkillPlunder);
    }

    private static EventResult onUnlockSkill(ManasSkillInstance instance, LivingEntity entity, Changeable<MutableComponent> message) {
        // Non-System skills and entities that are not server players pass unchanged;
        // interruptFalse cancels the unlock.
        boolean allowed = allowUnlockEvent(
            isSystem(instance),
            entity instanceof ServerPlayer,
            SystemBridgeContext.isAuthorized()
        );

        return allowed ? EventResult.pass() : EventResult.interruptFalse();
    }

    private static EventResult onRemoveSkill(ManasSkillInstance instance, LivingEntity entity, Changeable<MutableComponent> message) {
        boolean targetIsSystem = isSystem(instance);
        if (!targetIsSystem || !(entity instanceof ServerPlayer serverPlayer)) {
            return EventResult.pass();
        }

        boolean bridgeAuthorized = SystemBridgeContext.isAuthorized();
        // Inside a bridge scope the read is skipped and UNAVAILABLE is passed instead;
        // allowRemovalEvent checks bridgeAuthorized before authority, so this value never blocks.
        SystemStateReader.AuthorityState authority = bridgeAuthorized
            ? SystemStateReader.AuthorityState.UNAVAILABLE
            : STATE_READER.read(serverPlayer);

        // Both leading flags are true because the early return above has already established them.
        boolean allowed = allowRemovalEvent(true, true, authority, bridgeAuthorized);
        return allowed ? EventResult.pass() : EventResult.interruptFalse();
    }

    private static EventResult onSkillPlunder(Entity attacker, Entity target, boolean isCopy, Changeable<ManasSkill> plunderedSkill) {
        // A null Changeable gives a null skill, which never equals SYSTEM, so the plunder passes.
        ManasSkill skill = plunderedSkill == null ? null : plunderedSkill.get();
        boolean targetIsSystem = skill == ModSkills.SYSTEM.get();
        // The attacker is treated as the recipient of the plundered skill.
        boolean recipientIsServerPlayer = attacker instanceof ServerPlayer;
        return allowPlunderEvent(targetIsSystem, recipientIsServerPlayer) ? EventResult.pass() : EventResult.interruptFalse();
    }

    private static boolean isSystem(ManasSkillInstance instance) {
        // A null instance counts as not System.
        return instance != null && instance.getSkill() == ModSkills.SYSTEM.get();
    }

    static boolean allowUnlockEvent(boolean targetIsSystem, boolean serverPlayer, boolean bridgeAuthorized) {
        if (!targetIsSystem || !serverPlayer) {
            return true;
        }

        // slrHasSystem is passed as false because allowUnlock ignores it.
        return SystemBondPolicy.allowUnlock(true, false, bridgeAuthorized);
    }

    static boolean allowRemovalEvent(
        boolean targetIsSystem,
        boolean serverPlayer,
        SystemStateReader.AuthorityState authority,
        boolean bridgeAuthorized
    ) {
        if (!targetIsSystem || !serverPlayer) {
            return true;
        }

        if (bridgeAuthorized) {
            return SystemBondPolicy.allowRemoval(true, false, true);
        }

        // When the state cannot be read, removal is refused instead of being allowed by default.
        if (authority == SystemStateReader.AuthorityState.UNAVAILABLE) {
            return false;
        }

        boolean slrHasSystem = authority == SystemStateReader.AuthorityState.HAS_SYSTEM;
        // NO_SYSTEM leads to allowRemoval(true, false, false), which is true; HAS_SYSTEM leads to
        // false.
        return SystemBondPolicy.allowRemoval(true, slrHasSystem, false);
    }

    static boolean allowPlunderEvent(boolean targetIsSystem, boolean serverPlayer) {
        // Refuses only the case where System is plundered by a server player.
        return !targetIsSystem || !serverPlayer;
    }
}
