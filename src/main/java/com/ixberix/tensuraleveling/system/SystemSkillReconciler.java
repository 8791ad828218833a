/*
 * Brings the System proxy skill in a player's SkillStorage in line with the authority state from
 * SystemStateReader. reconcile gathers authority, storage readiness and proxy presence.
 * applyDecision then asks SystemBondPolicy what to do and runs the learn or forget mutation inside
 * a SystemBridgeContext scope, so SystemSkillGuards lets it through. Each mutation re-reads
 * storage afterwards and yields FAILED if the proxy did not end up in the expected state.
 */
package com.ixberix.tensuraleveling.system;

import com.ixberix.tensuraleveling.registry.ModSkills;

import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;

import java.util.function.BooleanSupplier;

import net.minecraft.server.level.ServerPlayer;

public final class SystemSkillReconciler {
    public enum ReconcileResult {
        LEARNED,
        FORGOTTEN,
        UNCHANGED,
        DEFERRED,
        FAILED
    }

    /**
     * Reader used by each call to reconcile.
     */
    private final SystemStateReader stateReader;

    public SystemSkillReconciler() {
        this.stateReader = new SystemStateReader();
    }

    public ReconcileResult reconcile(ServerPlayer player) {
        SystemStateReader.AuthorityState authority = stateReader.read(player);
        SkillStorage storage = SkillAPI.getSkillsFrom(player);
        // A null storage makes storageReady and proxyPresent false, and the policy then returns
        // DEFER before either lambda can touch storage.
        boolean storageReady = storage != null;
        boolean proxyPresent = storageReady && storage.getSkill(ModSkills.SYSTEM_ID).isPresent();

        return applyDecision(
            authority,
            storageReady,
            proxyPresent,
            () -> {
                ManasSkillInstance proxy = ModSkills.SYSTEM.get().createDefaultInstance();
                storage.updateSkill(proxy, true);
                // Success is judged by reading the storage again, not by anything updateSkill
                // returns.
                return storage.getSkill(ModSkills.SYSTEM_ID).isPresent();
            },
            () -> {
                storage.forgetSkill(ModSkills.SYSTEM.get());
                // Succeeds only if no System entry is left under SYSTEM_ID.
                return storage.getSkill(ModSkills.SYSTEM_ID).isEmpty();
            }
        );
    }

    static ReconcileResult applyDecision(
        SystemStateReader.AuthorityState authority,
        boolean storageReady,
        boolean proxyPresent,
        BooleanSupplier learnMutation,
        BooleanSupplier forgetMutation
    ) {
        // NO_SYSTEM and HAS_SYSTEM both count as readable; only HAS_SYSTEM sets slrHasSystem.
        boolean authorityReadable = authority != SystemStateReader.AuthorityState.UNAVAILABLE;
        boolean slrHasSystem = authority == SystemStateReader.AuthorityState.HAS_SYSTEM;
        SystemBondPolicy.ReconcileAction action = SystemBondPolicy.decide(authorityReadable, storageReady, slrHasSystem, proxyPresent);

        return switch (action) {
            case DEFER -> ReconcileResult.DEFERRED;
            case NOOP -> ReconcileResult.UNCHANGED;
            // Example: HAS_SYSTEM, storage ready and no proxy give LEARN; if learnMutation reports
            // true the result is LEARNED, otherwise FAILED.
            case LEARN -> SystemBridgeContext.callAuthorized(learnMutation::getAsBoolean)
                ? ReconcileResult.LEARNED
                : ReconcileResult.FAILED;
            case FORGET -> SystemBridgeContext.callAuthorized(forgetMutation::getAsBoolean)
                ? ReconcileResult.FORGOTTEN
                : ReconcileResult.FAILED;
        };
    }
}
