// Stand-in for Minecraft's Item: an item kind with its stack size and durability, registered by id in BuiltInRegistries.ITEM.
package net.minecraft.world.item;

public class Item {
    private final int maxStackSize;
    private final int maxDamage;

    public Item() {
        this(64, 0);
    }

    public Item(int maxStackSize, int maxDamage) {
        this.maxStackSize = maxStackSize;
        this.maxDamage = maxDamage;
    }

    public int getDefaultMaxStackSize() {
        return maxStackSize;
    }

    public int getMaxDamage() {
        return maxDamage;
    }
}
