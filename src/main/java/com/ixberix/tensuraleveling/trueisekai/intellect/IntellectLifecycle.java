/*
 * Connects the Intellect feature to three external hooks on the first call to init: skill damage
 * pre-calculation, the stat bonus providers and command registration.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

import com.ixberix.tensuraleveling.trueisekai.intellect.arcane.ArcaneAuthorshipHook;

import io.github.manasmods.manascore.skill.api.SkillEvents;

import net.neoforged.neoforge.common.NeoForge;
import net.solocraft.util.TemporaryStatBonusManager;

/**
 * One-time registration point for the Intellect hooks into external APIs.
 */
public final class IntellectLifecycle {

    /**
     * Read and set only inside synchronized init, so repeat calls register nothing twice.
     */
    private static boolean initialized;

    private IntellectLifecycle() {}

    public static synchronized void init() {
        if (initialized) return;
        initialized = true;

        // Arcane authorship resolution runs before skill damage is calculated.
        SkillEvents.SKILL_DAMAGE_PRE_CALCULATION.register(ArcaneAuthorshipHook::onPreCalculation);

        // Held-item foci feed Intellect through solocraft's stat bonus providers.
        TemporaryStatBonusManager.registerProvider(IntellectFoci.PROVIDER_ID, IntellectFoci::collect);

        NeoForge.EVENT_BUS.addListener(IntellectCommands::onRegisterCommands);
    }
}
