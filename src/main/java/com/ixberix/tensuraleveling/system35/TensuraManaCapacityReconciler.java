/*
 * Keeps one transient ADD_VALUE modifier on Tensura's MAX_MAGICULE attribute equal to the Magicule
 * value of the player's SLR Mana above neutral. It reads the old maximum through MagiculeGateway,
 * computes the desired contribution with CrossScaleManaPolicy and the balance config, and applies
 * the action that CapacityContributionDecision chooses. If the maximum fell, current Magicules are
 * clamped inside a bridge-mutation context. It returns true only when the attribute was changed.
 */
package com.ixberix.tensuraleveling.system35;

import com.ixberix.tensuraleveling.mana.MagiculeGateway;
import com.ixberix.tensuraleveling.mana.ManaAuthorityContext;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public final class TensuraManaCapacityReconciler {
    /**
     * The fixed id lets each reconcile find and replace the same modifier rather than stacking new
     * ones.
     */
    static final ResourceLocation CAPACITY_MODIFIER_ID =
            ResourceLocation.fromNamespaceAndPath(
                    "tensuraleveling",
                    "system35/slr_mana_capacity");

    public static boolean reconcile(ServerPlayer player) {
        if (player == null) {
            return false;
        }

        MagiculeGateway gateway = new MagiculeGateway(player);
        // The old maximum is read before any change so the later comparison can detect a lowered
        // maximum.
        double oldMaximum = gateway.maximum();
        double finalSlrMaximum = SlrManaSemanticResolver.finalMaximum(player);
        double neutralSlrMaximum = SlrManaSemanticResolver.neutralMaximum();
        double desiredContribution = CrossScaleManaPolicy.capacityContribution(
                finalSlrMaximum,
                neutralSlrMaximum,
                System35BalanceConfig.manaUnitsPerMagicule(),
                System35BalanceConfig.capacityContributionMultiplier());

        AttributeInstance maxMagicule =
                player.getAttribute(TensuraAttributes.MAX_MAGICULE);
        if (maxMagicule == null) {
            return false;
        }

        AttributeModifier current =
                maxMagicule.getModifier(CAPACITY_MODIFIER_ID);
        boolean currentPresent = current != null;
        double currentAmount = currentPresent
                ? current.amount()
                : Double.NaN;
        // A modifier under this id with another operation never counts as
        // matching, so a positive contribution replaces it.
        if (currentPresent
                && current.operation()
                        != AttributeModifier.Operation.ADD_VALUE) {
            currentAmount = Double.NaN;
        }

        CapacityContributionDecision.Decision decision =
                CapacityContributionDecision.decide(
                        currentPresent,
                        currentAmount,
                        desiredContribution);
        // NONE covers three cases: an already matching modifier, nothing to remove, and a NaN
        // desired contribution.
        if (decision.action() == CapacityContributionDecision.Action.NONE) {
            return false;
        }

        switch (decision.action()) {
            case REMOVE -> maxMagicule.removeModifier(CAPACITY_MODIFIER_ID);
            // The modifier is transient, so it is not saved with the player and is rebuilt by
            // later ticks.
            case UPSERT -> maxMagicule.addOrUpdateTransientModifier(
                    new AttributeModifier(
                            CAPACITY_MODIFIER_ID,
                            decision.amount(),
                            AttributeModifier.Operation.ADD_VALUE));
            case NONE -> {
                return false;
            }
        }

        double newMaximum = gateway.maximum();
        // Clamping happens only when the maximum drops between two finite values, for example from
        // 1000 to 900; a rise leaves current Magicules unchanged.
        if (Double.isFinite(oldMaximum)
                && Double.isFinite(newMaximum)
                && newMaximum < oldMaximum) {
            // The mode is entered only around the clamp, and try-with-resources closes it even if
            // clamping throws.
            try (ManaAuthorityContext.Token ignored =
                         ManaAuthorityContext.enter(
                                 ManaAuthorityContext.Mode
                                         .BRIDGE_NATIVE_MUTATION)) {
                gateway.clampToMaximum();
            }
        }
        return true;
    }

    private TensuraManaCapacityReconciler() {
    }
}
