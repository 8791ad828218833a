/*
 * Wraps Tensura's gear existence and evolution setup with SLR weapon adapters that run before and
 * after the native call. Initiation first asks whether native unique enrollment should be skipped,
 * which is the only way the native call is bypassed; otherwise a pre-step returns a first-entry
 * flag that the post-step receives. Evolution takes a snapshot of the stack and checks rank entry
 * before the native call, then hands both to the post-step. Each adapter failure is logged and
 * swallowed, so native behaviour proceeds.
 */
package com.ixberix.tensuraleveling.mixin.tensura;

import com.ixberix.tensuraleveling.trueisekai.gear.SlrWeaponExistence;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import io.github.manasmods.tensura.handler.GearHandler;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = GearHandler.class, remap = false)
public abstract class GearHandlerSlrWeaponExistenceMixin {
    private static final Logger TENSURA_LEVELING_GEAR_LOGGER =
            LoggerFactory.getLogger("TensuraLeveling/SlrGear");

    @WrapMethod(method = "initiateGearExistence(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;)V")
    private static void tensuraLeveling$nativeGearInitiation(
            Level level,
            ItemStack stack,
            Operation<Void> original
    ) {
        try {
            // A true result returns before prepareInitial, the native call and afterInitial run;
            // an exception here falls through as if the result were false.
            if (SlrWeaponExistence.skipNativeUniqueEnrollment(level, stack)) {
                return;
            }
        } catch (RuntimeException error) {
            TENSURA_LEVELING_GEAR_LOGGER.error(
                    "SLR unique-gear enrollment probe failed; native Tensura will continue",
                    error
            );
        }

        // Stays false when prepareInitial throws, so afterInitial then receives false.
        boolean firstEntry = false;
        try {
            firstEntry = SlrWeaponExistence.prepareInitial(level, stack);
        } catch (RuntimeException error) {
            TENSURA_LEVELING_GEAR_LOGGER.error(
                    "SLR pre-init adapter failed; native Tensura will continue",
                    error
            );
        }

        // Not inside a try, so exceptions from native Tensura propagate and the post-step is
        // skipped.
        original.call(level, stack);

        try {
            SlrWeaponExistence.afterInitial(level, stack, firstEntry);
        } catch (RuntimeException error) {
            TENSURA_LEVELING_GEAR_LOGGER.error(
                    "SLR post-init adapter failed; native Tensura state preserved",
                    error
            );
        }
    }

    @WrapMethod(method = "initiateGearEvolution(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;)V")
    private static void tensuraLeveling$nativeGearEvolution(
            Level level,
            ItemStack stack,
            Operation<Void> original
    ) {
        boolean enteringRank = false;
        // If snapshot throws, previous stays null and enteringRank stays false; if only the rank
        // check throws, previous keeps its snapshot.
        SlrWeaponExistence.NativeSnapshot previous = null;
        try {
            previous = SlrWeaponExistence.snapshot(stack);
            enteringRank = SlrWeaponExistence.isRealEvolutionEntry(level, stack);
        } catch (RuntimeException error) {
            TENSURA_LEVELING_GEAR_LOGGER.error(
                    "SLR rank-entry probe failed; native Tensura will continue",
                    error
            );
        }

        original.call(level, stack);

        try {
            SlrWeaponExistence.afterEvolution(level, stack, enteringRank, previous);
        } catch (RuntimeException error) {
            TENSURA_LEVELING_GEAR_LOGGER.error(
                    "SLR rank-entry adapter failed; native Tensura state preserved",
                    error
            );
        }
    }
}
