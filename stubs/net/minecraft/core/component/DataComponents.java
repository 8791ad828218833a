// Stand-in for Minecraft's DataComponents: the vanilla item data components this project reads.
package net.minecraft.core.component;

public class DataComponents {
    public static final DataComponentType<Integer> DAMAGE = DataComponentType.<Integer>builder().build();
}
