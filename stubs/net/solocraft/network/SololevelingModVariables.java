// Stand-in for the Solo Leveling mod's SololevelingModVariables: each player's Solo Leveling variables (mana, gold, level, class, vessel...), kept per player and handed out through PLAYER_VARIABLES_CAPABILITY.
package net.solocraft.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.capabilities.EntityCapability;

public class SololevelingModVariables {
    private static final Map<Entity, PlayerVariables> VARIABLES = new WeakHashMap<>();

    /** Players' variables; empty for any other entity. */
    public static final EntityCapability<Optional<PlayerVariables>, Void> PLAYER_VARIABLES_CAPABILITY =
            new EntityCapability<>(SololevelingModVariables::registerPlayerVariablesCapability);

    private static Optional<PlayerVariables> registerPlayerVariablesCapability(Entity entity, Void context) {
        if (!(entity instanceof Player)) {
            return Optional.empty();
        }
        synchronized (VARIABLES) {
            return Optional.of(VARIABLES.computeIfAbsent(entity, key -> new PlayerVariables()));
        }
    }

    public static class PlayerVariables {
        /** Entities these variables were synced for, in order (a host run can show them). */
        public final List<Entity> syncs = new ArrayList<>();

        public boolean Player;
        public boolean combatmode;
        public boolean ShadowBody;
        public boolean vesselGrantedAuthority;
        public double MP;
        public double Mana;
        public double manaregen;
        public double golds;
        public double Level;
        public double JOB;
        public String hunterClassId = "";
        public String ranking = "";
        public String vesselType = "";
        public String vesselIdentity = "";
        public String trueMonarchHeart = "";

        /** Sends these variables to the entity's client: recorded, and copied to the host's client twin of that player. */
        public void syncPlayerVariables(Entity entity) {
            syncs.add(entity);
            Player client = Minecraft.getInstance().player;
            if (client == null || client == entity || !client.getUUID().equals(entity.getUUID())) {
                return;
            }
            copyTo(client.getCapability(PLAYER_VARIABLES_CAPABILITY, null).orElseThrow());
        }

        /** Copies every variable into the other player's; also what a respawn does, as the mod keeps them on a clone. */
        public void copyTo(PlayerVariables twin) {
            twin.Player = Player; twin.combatmode = combatmode; twin.ShadowBody = ShadowBody;
            twin.vesselGrantedAuthority = vesselGrantedAuthority; twin.MP = MP; twin.Mana = Mana;
            twin.manaregen = manaregen; twin.golds = golds; twin.Level = Level; twin.JOB = JOB;
            twin.hunterClassId = hunterClassId; twin.ranking = ranking; twin.vesselType = vesselType;
            twin.vesselIdentity = vesselIdentity; twin.trueMonarchHeart = trueMonarchHeart;
        }
    }
}
