// Stand-in for Minecraft's Player: a living entity with a game profile, an inventory (its selected slot is the main hand), always in survival mode, and the messages shown to it printed.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory();

    public Player() {
        this(null, null);
    }

    public Player(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        if (gameProfile != null) {
            setUUID(gameProfile.getId());
        }
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    @Override
    public Component getName() {
        return gameProfile == null ? super.getName() : Component.literal(gameProfile.getName());
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(inventory.selected, stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    public boolean isCreative() {
        // Fixed to false here, as is isSpectator, while Minecraft's server player answers from its
        // game mode.
        return false;
    }

    public boolean isSpectator() {
        return false;
    }

    public void displayClientMessage(Component message, boolean actionBar) {
        // Printed to standard output instead of being sent to the player's client, as Minecraft's
        // server player does.
        System.out.println("[to " + getName().getString() + (actionBar ? ", action bar] " : "] ") + message.getString());
    }

    public void closeContainer() {
    }
}
