// Stand-in for Minecraft's LocalPlayer: the client-side player.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
}
