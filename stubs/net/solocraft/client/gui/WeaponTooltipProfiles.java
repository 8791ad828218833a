// Stand-in for the Solo Leveling mod's WeaponTooltipProfiles: the items drawn with its custom tooltip.
package net.solocraft.client.gui;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class WeaponTooltipProfiles {
    private static final Map<Item, String> PROFILES = new HashMap<>();

    /** Host side: gives an item a custom tooltip profile. */
    public static void add(Item item, String profile) {
        PROFILES.put(item, profile);
    }

    public static String find(ItemStack stack) {
        return PROFILES.get(stack.getItem());
    }

    private WeaponTooltipProfiles() {}
}
