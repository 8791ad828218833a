// Stand-in for Tensura's TensuraDataComponents: the item data components for gear EP and evolution.
package io.github.manasmods.tensura.registry.item.misc;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.resources.ResourceLocation;

public class TensuraDataComponents {
    public static final Supplier<DataComponentType<Double>> MAX_EP = component();
    public static final Supplier<DataComponentType<Double>> EP = component();
    public static final Supplier<DataComponentType<Double>> EP_GAIN = component();
    public static final Supplier<DataComponentType<Double>> EP_DURABILITY = component();
    public static final Supplier<DataComponentType<ResourceLocation>> EVOLUTION = component();
    public static final Supplier<DataComponentType<List<ResourceLocation>>> UNIQUE_EVOLUTIONS = component();

    private static <T> Supplier<DataComponentType<T>> component() {
        // Built with no persistent or network codec and never registered, so these values are
        // neither saved with the stack nor synced to clients, unlike a registered component with
        // codecs.
        DataComponentType<T> type = DataComponentType.<T>builder().build();
        return () -> type;
    }
}
