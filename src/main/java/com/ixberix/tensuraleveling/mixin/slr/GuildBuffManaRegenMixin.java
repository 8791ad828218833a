/*
 * Hooks the per-player lambda of the guild mana buff tick. At the start of each call, a guild
 * efficiency refund is settled through ManaAuthorityRuntime. After that, both Math.min calls in
 * the lambda return the current MP instead of their clamped value. The second call's proposed
 * value is first forwarded to captureFlow, while the first call's value is dropped.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.mana.ManaAuthorityRuntime;

import net.minecraft.server.level.ServerPlayer;
import net.solocraft.guild.GuildBuffManager;
import net.solocraft.network.SololevelingModVariables;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GuildBuffManager.class, remap = false)
public abstract class GuildBuffManaRegenMixin {
    /**
     * HEAD runs before either Math.min call, so in every invocation the settlement precedes both
     * redirects below.
     */
    @Inject(method = "lambda$tickManaBuffs$1(Lnet/minecraft/server/level/ServerPlayer;Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;)V",
        at = @At("HEAD"), remap = false)
    private static void tensuraleveling$settleManaEfficiency(ServerPlayer player,
            SololevelingModVariables.PlayerVariables variables, CallbackInfo ci) {
        ManaAuthorityRuntime.settleGuildEfficiencyRefund(player);
    }

    /**
     * Ordinal 0 selects the first Math.min(double, double) call in the lambda. The handler's first
     * two parameters are that call's arguments in order, followed by the lambda's captured
     * arguments.
     */
    @Redirect(method = "lambda$tickManaBuffs$1(Lnet/minecraft/server/level/ServerPlayer;Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;)V",
        at = @At(value = "INVOKE", target = "Ljava/lang/Math;min(DD)D", ordinal = 0, remap = false),
        remap = false)
    private static double tensuraleveling$suppressLegacyManaEfficiencyRefund(double maximum, double proposedMp,
                                                                             ServerPlayer player,
                                                                             SololevelingModVariables.PlayerVariables variables) {
        // Both Math.min arguments are ignored, so the value this step computed is discarded in
        // favour of the unchanged MP.
        return variables.MP;
    }

    /**
     * Ordinal 1 selects the second Math.min call in the same lambda.
     */
    @Redirect(method = "lambda$tickManaBuffs$1(Lnet/minecraft/server/level/ServerPlayer;Lnet/solocraft/network/SololevelingModVariables$PlayerVariables;)V",
        at = @At(value = "INVOKE", target = "Ljava/lang/Math;min(DD)D", ordinal = 1, remap = false),
        remap = false)
    private static double tensuraleveling$captureArcaneCirculationFlow(double maximum, double proposedMp,
                                                                       ServerPlayer player,
                                                                       SololevelingModVariables.PlayerVariables variables) {
        // Unlike the first redirect, the proposed value is handed to captureFlow before the
        // current MP is returned.
        ManaAuthorityRuntime.captureFlow(variables, player, proposedMp);
        return variables.MP;
    }
}
