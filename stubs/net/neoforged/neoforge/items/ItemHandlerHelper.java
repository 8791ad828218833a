// Stand-in for NeoForge's ItemHandlerHelper: gives items to a player's inventory (the host has no item entities to drop the rest as).
package net.neoforged.neoforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerHelper {
    public static void giveItemToPlayer(Player player, ItemStack stack) {
        player.getInventory().add(stack);
    }
}
