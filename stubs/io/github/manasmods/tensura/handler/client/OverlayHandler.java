// Stand-in for Tensura's OverlayHandler: "draws" the local player's selected ability slots by recording one line per filled slot.
package io.github.manasmods.tensura.handler.client;

import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.storage.ability.AbilitySlot;
import io.github.manasmods.tensura.storage.ability.IAbility;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class OverlayHandler {
    private static final int SELECTED_SLOTS = 3;
    /** What the last render drew, one line per filled slot. */
    public static final List<String> DRAWN = new ArrayList<>();

    public static void renderAbilities() {
        DRAWN.clear();
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        IAbility ability = TensuraStorages.getAbilityFrom(player);
        for (int slot = 0; slot < SELECTED_SLOTS; slot++) {
            AbilitySlot abilitySlot = ability.getAbilitySlot(slot);
            if (abilitySlot != null && abilitySlot.getSkill() != null) {
                DRAWN.add(slot + ": " + abilitySlot.getSkill().getRegistryName() + " (mode " + abilitySlot.getMode() + ")");
            }
        }
    }
}
