/*
 * Maps item ids to Gold value suppliers, and looks up stacks by their item's registry key. The
 * value is read from its supplier on every lookup, so changed config values apply without
 * re-registering. Registration is chainable and rejects duplicate ids.
 */
package com.ixberix.tensuraleveling.system4;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.OptionalInt;
import java.util.function.IntSupplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Exact foreign-item-to-SLR-Gold registry.
 */
public final class ForeignGoldCommodityRegistry {
    /**
     * Insertion-ordered, and each id holds at most one supplier.
     */
    private final Map<ResourceLocation, IntSupplier> goldValues = new LinkedHashMap<>();

    public ForeignGoldCommodityRegistry register(
            ResourceLocation itemId,
            IntSupplier goldValue) {
        Objects.requireNonNull(itemId, "itemId");
        Objects.requireNonNull(goldValue, "goldValue");
        // A duplicate id throws instead of overwriting, so a catalog mistake surfaces when the
        // registry is built.
        if (goldValues.containsKey(itemId)) {
            throw new IllegalArgumentException(
                    "Foreign commodity already registered: " + itemId);
        }
        goldValues.put(itemId, goldValue);
        return this;
    }

    public boolean recognizes(ResourceLocation itemId) {
        Objects.requireNonNull(itemId, "itemId");
        return goldValues.containsKey(itemId);
    }

    public boolean recognizes(ItemStack stack) {
        Objects.requireNonNull(stack, "stack");
        return recognizes(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    public OptionalInt goldValue(ResourceLocation itemId) {
        Objects.requireNonNull(itemId, "itemId");
        IntSupplier supplier = goldValues.get(itemId);
        // An unregistered id gives an empty result. A registered id can still give 0 or any other
        // int its supplier returns, so callers must check the value.
        return supplier == null
                ? OptionalInt.empty()
                : OptionalInt.of(supplier.getAsInt());
    }

    public OptionalInt goldValue(ItemStack stack) {
        Objects.requireNonNull(stack, "stack");
        return goldValue(BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }
}
