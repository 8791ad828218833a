/*
 * Drives the trueisekai evidence commands through a shared dispatcher and server: argument range
 * checks, recording a session with a marker, snapshot and compare files, and sessions ended by
 * expiry or by server stop. setUp registers a goblin type, places one operator player and a goblin
 * 3 blocks away, initialises the lifecycle and posts command registration so DISPATCHER holds the
 * commands. Every command runs as that player at permission level 4. After each test any leftover
 * session is stopped and its session files are deleted, so the next test finds only its own.
 */
package com.ixberix.tensuraleveling.trueisekai.evidence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrueIsekaiEvidenceLifecycleTest {
    @TempDir
    static Path runDir;
    static MinecraftServer server;
    static ServerPlayer player;
    static Mob goblin;
    /**
     * Filled by the RegisterCommandsEvent posted in setUp; every test executes its commands
     * through it.
     */
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();

    @BeforeAll
    static void setUp() {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.register(
                ResourceLocation.fromNamespaceAndPath("tensura", "goblin"), new EntityType<>());
        server = new MinecraftServer(runDir);
        player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "Op"));
        server.getPlayerList().placeNewPlayer(player);
        goblin = new Mob(type, server.overworld());
        goblin.setPos(3, 0, 0);
        server.overworld().addFreshEntity(goblin);
        TrueIsekaiEvidenceLifecycle.init();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    @AfterEach
    void stopLeftover() throws Exception {
        // Stop is called whether or not a session is still active, with the reason test_end.
        TrueIsekaiEvidenceRecorder.stop("test_end");
        for (Path path : files("session-")) {
            Files.delete(path); // names only go down to the second
        }
    }

    private static CommandSourceStack run(String command) throws CommandSyntaxException {
        // Permission level 4 with the player as entity lets operator commands run and makes @s
        // resolve to Op.
        CommandSourceStack source = new CommandSourceStack(server, server.overworld(), player, 4);
        DISPATCHER.execute(command, source);
        return source;
    }

    private static String text(CommandSourceStack source) {
        // Successes and failures are joined into one string so a test can search a reply without
        // knowing which list it went to.
        return Stream.concat(source.successes.stream(), source.failures.stream())
                .map(line -> line.getString()).toList().toString();
    }

    private static List<Path> files(String prefix) throws Exception {
        // Only direct entries of the evidence directory are listed, filtered by file name prefix.
        try (Stream<Path> all = Files.list(runDir.resolve("true-isekai-evidence"))) {
            return all.filter(path -> path.getFileName().toString().startsWith(prefix)).toList();
        }
    }

    @Test
    void parserRefusesOutOfRangeArguments() {
        // Each command lies just outside its argument's bounds: nearby 4 and 300, start 5 and 901,
        // and a second start argument of 7, so parsing throws.
        for (String command : List.of("nearby 4", "nearby 300", "start 5", "start 901", "start 60 7")) {
            assertThrows(CommandSyntaxException.class, () -> run("trueisekai evidence " + command), command);
        }
    }

    @Test
    void recordsGameEventsAndWritesThemOnStop() throws Exception {
        // start 60 16 sets a 60 second duration and radius 16, both echoed by status; a second
        // start is refused while one is active.
        assertTrue(text(run("trueisekai evidence start 60 16")).contains("recording started"));
        assertTrue(text(run("trueisekai evidence start")).contains("already active"));
        assertTrue(text(run("trueisekai evidence status")).contains("ACTIVE operator=Op radius=16 remaining=60s"));
        run("trueisekai evidence mark first hit");
        assertTrue(text(run("trueisekai evidence stop")).contains("recording stopped"));
        // Stop writes one session file holding start, player state, marker and stop records, plus
        // the marker text and the operator_stop reason.
        String file = Files.readString(files("session-").get(0));
        for (String type : List.of("session_start", "player_state", "marker", "session_stop")) {
            assertTrue(file.contains("\"type\":\"" + type + "\""), type);
        }
        assertTrue(file.contains("first hit") && file.contains("operator_stop"));
        // Once stopped, both stop and mark report that no session exists.
        assertTrue(text(run("trueisekai evidence stop")).contains("No True Isekai evidence session"));
        assertTrue(text(run("trueisekai evidence mark late")).contains("No True Isekai evidence session"));
    }

    @Test
    void snapshotAndCompareWriteTheirFiles() throws Exception {
        assertTrue(text(run("trueisekai evidence snapshot")).contains("snapshot written"));
        assertTrue(text(run("trueisekai evidence compare @s @s")).contains("comparison written"));
        // The snapshot names the player in quotes, and comparing @s with @s still writes exactly
        // one file.
        assertTrue(Files.readString(files("snapshot-").get(0)).contains("\"Op\""));
        assertEquals(1, files("compare-").size());
    }

    @Test
    void sessionEndsOnExpiryAndOnServerStopping() throws Exception {
        run("trueisekai evidence start 10");
        // 200 ticks cover 10 seconds at 20 ticks per second, enough for the 10 second session to
        // end on its own with duration_elapsed.
        for (int i = 0; i < 200; i++) {
            server.tickServer();
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        }
        assertTrue(text(run("trueisekai evidence status")).contains("inactive"));
        String all = Files.readString(files("session-").get(0));
        // The first session file is deleted here so the session started next is the only one
        // listed.
        stopLeftover();
        run("trueisekai evidence start 10");
        // Posting server stopping ends the second session with the reason server_stopping.
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        assertTrue(text(run("trueisekai evidence status")).contains("inactive"));
        all += Files.readString(files("session-").get(0));
        assertTrue(all.contains("duration_elapsed") && all.contains("server_stopping"), all);
    }
}
