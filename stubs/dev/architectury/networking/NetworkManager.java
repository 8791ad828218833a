// Stand-in for Architectury's NetworkManager: the context a received packet is handled in.
package dev.architectury.networking;

import net.minecraft.world.entity.player.Player;

public class NetworkManager {
    public interface PacketContext {
        Player getPlayer();
    }
}
