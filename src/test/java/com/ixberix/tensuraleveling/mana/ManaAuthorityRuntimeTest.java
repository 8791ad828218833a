/*
 * Checks that spending happens on magicules and that Solo Leveling's MP follows them. A spell cast
 * spends magicules and MP drops in step, a guild buff refunds part of a spend once, a direct write
 * to MP is overwritten from magicules at sync, and a free cast leaves magicules untouched. Players
 * are built so the variables capability answers from an object the test holds, letting its fields
 * be read directly after each step.
 */
package com.ixberix.tensuraleveling.mana;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

import com.ixberix.tensuraleveling.config.TensuraLevelingServerConfig;
import com.mojang.authlib.GameProfile;

import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.solocraft.api.HunterMana;
import net.solocraft.guild.GuildBuffManager;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.network.SololevelingModVariables.PlayerVariables;
import net.solocraft.util.FireMageSpellManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ManaAuthorityRuntimeTest {
    /** PlayerVariablesManaSyncMixin is not woven in tests: these variables call its handler's target first. */
    static final class WovenVariables extends PlayerVariables {
        @Override
        public void syncPlayerVariables(Entity entity) {
            ManaAuthorityRuntime.beforeSlrSync(this, entity);
            super.syncPlayerVariables(entity);
        }
    }

    @TempDir
    static Path runDir;
    static MinecraftServer server;

    @BeforeAll
    static void start() {
        // The server config is loaded from the temporary directory before any player exists, so
        // the runtime reads configured values.
        TensuraLevelingServerConfig.SPEC.load(runDir.resolve(TensuraLevelingServerConfig.FILE_NAME));
        server = new MinecraftServer(runDir);
    }

    /** A player of 1000 magicules, full, projected onto 100 Solo Leveling mana as at login. */
    static ServerPlayer player(PlayerVariables variables) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "P")) {
            @Override
            @SuppressWarnings("unchecked")
            public <T, C> T getCapability(EntityCapability<T, C> capability, C context) {
                // Only the Solo Leveling variables capability is answered from the given object;
                // every other capability falls through to the real player.
                return capability == SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY
                        ? (T) Optional.of(variables) : super.getCapability(capability, context);
            }
        };
        player.getAttribute(TensuraAttributes.MAX_MAGICULE).setBaseValue(1000.0D);
        TensuraStorages.getExistenceFrom(player).setMagicule(1000.0D);
        // resetAndRefresh projects the full 1000 magicules onto MP before the test begins, which
        // is why MP reads 100 at the first check.
        ManaAuthorityRuntime.resetAndRefresh(player);
        return player;
    }

    static double magicules(ServerPlayer player) {
        return TensuraStorages.getExistenceFrom(player).getMagicule();
    }

    @Test
    void spellCastSpendsMagiculesAndGuildBuffRefundsAQuarter() {
        PlayerVariables variables = new WovenVariables();
        ServerPlayer player = player(variables);
        // The guild buff is switched on before the cast, which is what makes a refund owed after
        // it.
        GuildBuffManager.setActive(player, 7, true);
        assertEquals(100.0D, variables.MP, 1.0E-9);

        // The cast spends 100 magicules, which at 1000 magicules per 100 MP is 10 MP, leaving 900
        // and 90.
        assertTrue(new FireMageSpellManager.CremationCast(player, 10.0D, 1).tick());
        assertEquals(900.0D, magicules(player), 1.0E-9);
        assertEquals(90.0D, variables.MP, 1.0E-9);

        // A quarter of the 100 spent, 25 magicules, comes back, so MP rises to 92.5.
        ManaAuthorityRuntime.settleGuildEfficiencyRefund(player);
        ManaAuthorityRuntime.settleGuildEfficiencyRefund(player); // the spend is refunded once
        assertEquals(925.0D, magicules(player), 1.0E-9);
        assertEquals(92.5D, variables.MP, 1.0E-9);
    }

    @Test
    void unlistedWritersAreReprojectedAndFreeCastsCostNothing() {
        PlayerVariables variables = new WovenVariables();
        ServerPlayer player = player(variables);
        // Writing MP straight to 40 and syncing does not reach magicules; the sync hook
        // re-projects MP back to 100 from the unchanged 1000.
        variables.MP = 40.0D;
        variables.syncPlayerVariables(player);
        assertEquals(1000.0D, magicules(player), 1.0E-9);
        assertEquals(100.0D, variables.MP, 1.0E-9);

        // Once free mode is set and the projection refreshed, MP reads 1,000,000 and the cast
        // leaves all 1000 magicules in place.
        HunterMana.setFree(player, true);
        ManaAuthorityRuntime.resetAndRefresh(player);
        assertTrue(new FireMageSpellManager.CremationCast(player, 10.0D, 1).tick());
        assertEquals(1000.0D, magicules(player), 1.0E-9);
        assertEquals(1_000_000.0D, variables.MP, 1.0E-9);
    }
}
