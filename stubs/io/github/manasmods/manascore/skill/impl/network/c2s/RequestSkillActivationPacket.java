// Stand-in for ManasCore's RequestSkillActivationPacket: a client's request to activate a skill; handling toggles the player's learned instance.
package io.github.manasmods.manascore.skill.impl.network.c2s;

import dev.architectury.networking.NetworkManager;

import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.resources.ResourceLocation;

public record RequestSkillActivationPacket(int keyNumber, ResourceLocation skillId, int mode) {
    public void handle(NetworkManager.PacketContext context) {
        SkillAPI.getSkillsFrom(context.getPlayer()).getSkill(skillId)
                .ifPresent(instance -> instance.setToggled(!instance.isToggled()));
    }
}
