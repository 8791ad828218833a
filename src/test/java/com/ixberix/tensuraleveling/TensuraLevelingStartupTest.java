/*
 * Boots the mod against a NeoForge version other than the validated one, then drives it through
 * posted game events. It checks the startup warning and config registration, the System skill's
 * link to Solo Leveling awakening, the projection of Tensura magicules onto Solo Leveling mana,
 * and crystal selling on right-click. The @BeforeAll start must run before any test: it builds the
 * mod, loads its configs from the temporary directory, registers the two items and creates the one
 * shared server. Each test makes fresh players through player, which sets the awakening flag the
 * bridge reads.
 */
package com.ixberix.tensuraleveling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import com.ixberix.tensuraleveling.config.TensuraLevelingServerConfig;
import com.ixberix.tensuraleveling.registry.ModSkills;
import com.mojang.authlib.GameProfile;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.solocraft.network.SololevelingModVariables;
import net.solocraft.network.SololevelingModVariables.PlayerVariables;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TensuraLevelingStartupTest {
    /**
     * The validated version recorded here, 21.1.77, differs from the 21.1.99 neoforge container
     * added in start, and that difference is what the startup warning reports.
     */
    private static final ModContainer CONTAINER = new ModContainer("tensuraleveling", "Tensura Leveling", "1.0.0",
            Map.of("validatedNeoForgeVersion", "21.1.77"));
    private static String startupLog;
    private static MinecraftServer server;

    @TempDir
    static Path runDir;

    @BeforeAll
    static void start() {
        // Added before the mod is constructed so the warning asserted in the first test can name
        // 21.1.99 as the running version.
        ModList.get().add(new ModContainer("neoforge", "NeoForge", "21.1.99", Map.of()));
        ModList.get().add(CONTAINER);
        // System.err is swapped for a buffer only around construction and restored in finally, so
        // the warning lands in startupLog and a throwing constructor does not leave the stream
        // redirected.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            new TensuraLeveling(BusBuilder.builder().build(), CONTAINER);
        } finally {
            System.setErr(err);
        }
        startupLog = log.toString();
        // Each registered config spec is loaded from a file under the temporary run directory, so
        // later reads of the server config have concrete values.
        for (ModConfig config : CONTAINER.getConfigs()) {
            config.getSpec().load(runDir.resolve(config.getFileName()));
        }
        // Registered once for all tests: the crystal is the item sold on right-click and the
        // diamond is the one that must be ignored.
        for (String id : new String[] {"tensura:low_quality_magic_crystal", "minecraft:diamond"}) {
            BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item());
        }
        server = new MinecraftServer(runDir);
    }

    private static ServerPlayer player(boolean awakened) {
        ServerPlayer player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "P"));
        // Awakened sets the Solo Leveling Player flag, which the tests treat as having the System;
        // false makes a plain player.
        variables(player).Player = awakened;
        return player;
    }

    private static PlayerVariables variables(ServerPlayer player) {
        return player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow();
    }

    private static boolean hasSystem(ServerPlayer player) {
        return SkillAPI.getSkillsFrom(player).getSkill(ModSkills.SYSTEM_ID).isPresent();
    }

    private static PlayerInteractEvent.RightClickItem rightClick(ServerPlayer player, ItemStack stack) {
        // Posting returns the same event object, so callers can read whether a handler cancelled
        // it and with which result.
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, stack));
    }

    @Test
    void startWarnsOnOtherNeoForgeAndRegistersServerConfig() {
        // The expected text must match the mod's warning word for word, including both version
        // numbers.
        assertTrue(startupLog.contains("validated against NeoForge 21.1.77 but is running on NeoForge 21.1.99"), startupLog);
        // Exactly one config is registered, and it is the server spec under the server config's
        // own file name.
        assertEquals(1, CONTAINER.getConfigs().size());
        ModConfig config = CONTAINER.getConfigs().get(0);
        assertEquals(ModConfig.Type.SERVER, config.getType());
        assertEquals(TensuraLevelingServerConfig.FILE_NAME, config.getFileName());
        assertEquals(TensuraLevelingServerConfig.SPEC, config.getSpec());
    }

    @Test
    void systemSkillFollowsAwakeningOnLoginAndRespawnAndCannotBeTakenAway() {
        ServerPlayer awakened = player(true);
        // Logging in an awakened player grants the System proxy skill.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(awakened));
        assertTrue(hasSystem(awakened));
        SkillStorage storage = SkillAPI.getSkillsFrom(awakened);
        // forgetSkill returns false here, and the next check confirms the skill is still held
        // afterwards.
        assertFalse(storage.forgetSkill(ModSkills.SYSTEM.get()), "removal refused while Solo Leveling says System");
        assertTrue(hasSystem(awakened));
        // A plunder of the System by a plain player must interrupt further evaluation, which is
        // how the event refuses the steal.
        assertTrue(TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(player(false), awakened, false,
                Changeable.of(ModSkills.SYSTEM.get())).interruptsFurtherEvaluation(), "plunder of System refused");

        ServerPlayer respawned = player(true);
        // A Clone event from the old player to the new one carries the System across the respawn.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, awakened));
        assertTrue(hasSystem(respawned));

        // Clearing the awakening flag and logging in again makes the bridge drop the skill, so the
        // grant follows the flag in both directions.
        variables(respawned).Player = false;
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(respawned));
        assertFalse(hasSystem(respawned), "bridge forgets the proxy once the System is gone");

        ServerPlayer plain = player(false);
        // A direct unlock through updateSkill fails for a plain player, and logging in afterwards
        // does not grant it either.
        assertFalse(SkillAPI.getSkillsFrom(plain).updateSkill(ModSkills.SYSTEM.get().createDefaultInstance(), true),
                "unlock outside the bridge refused");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(plain));
        assertFalse(hasSystem(plain));
    }

    @Test
    void loginProjectsNativeMagiculesOntoSoloLevelingMana() {
        ServerPlayer player = player(true);
        player.getAttribute(TensuraAttributes.MAX_MAGICULE).setBaseValue(1000.0D);
        TensuraStorages.getExistenceFrom(player).setMagicule(250.0D);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(100.0D, variables(player).Mana, 1.0E-9);
        assertEquals(25.0D, variables(player).MP, 1.0E-9);
    }

    @Test
    void playerTickAddsIntelligenceCapacityToMaxMagicules() {
        ServerPlayer player = player(true);
        player.getAttribute(TensuraAttributes.MAX_MAGICULE).setBaseValue(1000.0D);
        TensuraStorages.getExistenceFrom(player).setMagicule(1000.0D);
        // An intelligence of 10 is stored under the persistent key int before a single post-tick
        // is posted.
        player.getPersistentData().putDouble("int", 10.0D);
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
        // The added capacity appears as a named modifier on MAX_MAGICULE, while the base value
        // stays at 1000.
        assertNotNull(player.getAttribute(TensuraAttributes.MAX_MAGICULE).getModifier(
                ResourceLocation.fromNamespaceAndPath("tensuraleveling", "system35/slr_mana_capacity")));
        // (200 - 100) SLR mana / 100 per magicule * 5 = 5 more magicules; projection republished
        assertEquals(1005.0D, player.getAttribute(TensuraAttributes.MAX_MAGICULE).getValue(), 1.0E-9);
        assertEquals(200.0D, variables(player).Mana, 1.0E-9);
        // Magicules stay at 1000 while the maximum grows to 1005, so MP is 200 * 1000 / 1005,
        // about 199.0, rather than a full 200.
        assertEquals(200.0D * 1000.0D / 1005.0D, variables(player).MP, 1.0E-9);
    }

    @Test
    void rightClickSellsCrystalForGoldOnlyForSystemPlayers() {
        Item crystal = BuiltInRegistries.ITEM.get(ResourceLocation.parse("tensura:low_quality_magic_crystal"));
        ServerPlayer awakened = player(true);
        ItemStack stack = new ItemStack(crystal, 3);
        // Selling from a stack of three consumes one crystal for 2 golds, cancels the event with
        // CONSUME and leaves two in the stack.
        PlayerInteractEvent.RightClickItem sold = rightClick(awakened, stack);
        assertTrue(sold.isCanceled());
        assertEquals(InteractionResult.CONSUME, sold.getCancellationResult());
        assertEquals(2.0D, variables(awakened).golds);
        assertEquals(2, stack.getCount());

        ServerPlayer plain = player(false);
        ItemStack kept = new ItemStack(crystal, 1);
        // A plain player's click yields FAIL, keeps the crystal and pays nothing.
        PlayerInteractEvent.RightClickItem refused = rightClick(plain, kept);
        assertEquals(InteractionResult.FAIL, refused.getCancellationResult());
        assertEquals(1, kept.getCount());
        assertEquals(0.0D, variables(plain).golds);

        // A diamond is not sellable: the event stays uncancelled and the awakened player's golds
        // stay at the 2 from the sale above.
        ItemStack diamond = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:diamond")), 1);
        assertFalse(rightClick(awakened, diamond).isCanceled());
        assertEquals(1, diamond.getCount());
        assertEquals(2.0D, variables(awakened).golds);
    }
}
