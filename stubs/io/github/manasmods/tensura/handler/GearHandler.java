// Stand-in for Tensura's GearHandler: gives gear its EP values from the gear existence data and raises the cap on evolution.
package io.github.manasmods.tensura.handler;

import io.github.manasmods.tensura.data.existence.gear.GearExistenceData;
import io.github.manasmods.tensura.registry.data.TensuraCustomData;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GearHandler {
    /** A stack without max EP gets the authored max EP and zero EP, or a max EP of 0 (sealed) when none is authored. */
    public static void initiateGearExistence(Level level, ItemStack stack) {
        if (stack.isEmpty() || stack.has(TensuraDataComponents.MAX_EP.get())) {
            return;
        }
        GearExistenceData data = find(level, BuiltInRegistries.ITEM.getKey(stack.getItem()));
        if (data == null) {
            stack.set(TensuraDataComponents.MAX_EP.get(), 0.0D);
            return;
        }
        stack.set(TensuraDataComponents.MAX_EP.get(), data.maxEP());
        stack.set(TensuraDataComponents.EP.get(), 0.0D);
    }

    /**
     * A stack whose EP reached its max and that names an evolution target takes the target's
     * authored max EP and drops the target. (No item swap: the stand-in has no item conversion.)
     */
    public static void initiateGearEvolution(Level level, ItemStack stack) {
        ResourceLocation target = stack.get(TensuraDataComponents.EVOLUTION.get());
        Double ep = stack.get(TensuraDataComponents.EP.get());
        Double maxEP = stack.get(TensuraDataComponents.MAX_EP.get());
        if (target == null || ep == null || maxEP == null || ep < maxEP) {
            return;
        }
        GearExistenceData data = find(level, target);
        if (data != null) {
            stack.set(TensuraDataComponents.MAX_EP.get(), data.maxEP());
        }
        stack.remove(TensuraDataComponents.EVOLUTION.get());
    }

    private static GearExistenceData find(Level level, ResourceLocation gear) {
        Registry<GearExistenceData> registry = level.registryAccess().registryOrThrow(TensuraCustomData.GEAR_EXISTENCE);
        for (GearExistenceData data : registry) {
            if (data.gear().equals(gear) && data.maxEP() > 0) {
                return data;
            }
        }
        return null;
    }
}
