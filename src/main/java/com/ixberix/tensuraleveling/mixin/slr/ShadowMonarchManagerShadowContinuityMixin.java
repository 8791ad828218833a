/*
 * Connects shadow lifecycle points in ShadowMonarchManager to ShadowContinuityCoordinator. A
 * checkpoint with a cause is taken before a shadow body is dismissed, replaced across dimensions
 * or evicted by the summon limit, and at the start of tracked-death handling. After a summoned
 * entity is tagged, the coordinator restores onto it. Roster trims terminate the removed entry,
 * and player progress resets terminate the current generation. Every hook uses require = 1, so a
 * missing target fails mixin application instead of silently dropping that hook.
 */
package com.ixberix.tensuraleveling.mixin.slr;

import com.ixberix.tensuraleveling.trueisekai.shadow.ShadowCaptureCause;
import com.ixberix.tensuraleveling.trueisekai.shadow.ShadowContinuityCoordinator;
import com.ixberix.tensuraleveling.trueisekai.shadow.ShadowTerminateCause;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.solocraft.util.ShadowMonarchManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ShadowMonarchManager.class, remap = false)
public abstract class ShadowMonarchManagerShadowContinuityMixin {
    /**
     * Injected immediately before the saveBossHealthBeforeDespawn call, so the checkpoint runs
     * ahead of that call.
     */
    @Inject(
        method = "dismissLoadedShadow(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/entity/Entity;)V",
        at = @At(value = "INVOKE", remap = false,
            target = "Lnet/solocraft/util/ShadowMonarchManager;saveBossHealthBeforeDespawn(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/entity/Entity;)V"),
        require = 1, remap = false)
    private static void tensuraLeveling$checkpointDismiss(Player owner, Entity body, CallbackInfo ci) {
        ShadowContinuityCoordinator.checkpoint(owner, body, ShadowCaptureCause.DISMISS);
    }

    /**
     * Only the body is known at this point, so the overload without an owner is used.
     */
    @Inject(
        method = "handleTrackedShadowDeath(Lnet/minecraft/world/entity/Entity;)V",
        at = @At("HEAD"), require = 1, remap = false)
    private static void tensuraLeveling$checkpointTrackedDeath(Entity body, CallbackInfo ci) {
        ShadowContinuityCoordinator.checkpoint(body, ShadowCaptureCause.TRACKED_DEATH);
    }

    /**
     * Injected before the saveBossHealthBeforeDespawn call, checkpointing the old body; the
     * method's boolean result is left alone.
     */
    @Inject(
        method = "recallShadowFromOtherDimension(Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/server/level/ServerPlayer;Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/Vec3;)Z",
        at = @At(value = "INVOKE", remap = false,
            target = "Lnet/solocraft/util/ShadowMonarchManager;saveBossHealthBeforeDespawn(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/entity/Entity;)V"),
        require = 1, remap = false)
    private static void tensuraLeveling$checkpointCrossDimensionReplacement(
            ServerLevel destination, ServerPlayer owner, CompoundTag rosterEntry,
            Entity oldBody, Vec3 destinationPosition, CallbackInfoReturnable<Boolean> cir) {
        ShadowContinuityCoordinator.checkpoint(owner, oldBody,
                ShadowCaptureCause.CROSS_DIMENSION_REPLACEMENT);
    }

    /**
     * Replaces each Entity.discard call in enforceSummonedLimit. The extra parameters are the
     * method's own arguments.
     */
    @Redirect(
        method = "enforceSummonedLimit(Lnet/minecraft/server/level/ServerPlayer;Ljava/lang/String;)V",
        at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/Entity;discard()V"),
        require = 1, remap = false)
    private static void tensuraLeveling$checkpointSummonLimitEviction(
            Entity discardedBody, ServerPlayer owner, String shadowType) {
        // The checkpoint is taken while the body still exists, before it is discarded.
        ShadowContinuityCoordinator.checkpoint(owner, discardedBody,
                ShadowCaptureCause.SUMMON_LIMIT_EVICTION);
        // The redirect replaces the original call, so the body would stay in the world if this
        // discard were removed.
        discardedBody.discard();
    }

    @Inject(
        method = "tagSummonedEntity(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/nbt/CompoundTag;Lnet/minecraft/world/entity/Entity;)V",
        at = @At("RETURN"), require = 1, remap = false)
    private static void tensuraLeveling$restoreBoundShadow(
            Player owner, CompoundTag rosterEntry, Entity body, CallbackInfo ci) {
        ShadowContinuityCoordinator.restore(owner, body);
    }

    @Redirect(
        method = "trimOwnedShadows(Lnet/minecraft/world/entity/player/Player;Ljava/lang/String;I)V",
        at = @At(value = "INVOKE", remap = false,
            target = "Lnet/minecraft/nbt/ListTag;remove(I)Lnet/minecraft/nbt/Tag;"),
        require = 1, remap = false)
    private static Tag tensuraLeveling$terminateTrimmedShadow(
            ListTag roster, int index, Player owner, String shadowType, int newMaximum) {
        // The entry must be read before removal; afterwards the same index refers to the next
        // element or is out of range.
        CompoundTag removed = roster.getCompound(index);
        ShadowContinuityCoordinator.terminateRosterEntry(owner, removed,
                ShadowTerminateCause.ROSTER_TRIM);
        // Returns the removed tag, so the caller gets the same value the unredirected call would
        // give.
        return roster.remove(index);
    }

    /**
     * HEAD places termination before any of the reset method's own work.
     */
    @Inject(
        method = "resetPlayerProgress(Lnet/minecraft/server/level/ServerPlayer;)V",
        at = @At("HEAD"), require = 1, remap = false)
    private static void tensuraLeveling$terminateResetGeneration(ServerPlayer owner, CallbackInfo ci) {
        ShadowContinuityCoordinator.terminateCurrentGeneration(owner,
                ShadowTerminateCause.PLAYER_PROGRESS_RESET);
    }
}
