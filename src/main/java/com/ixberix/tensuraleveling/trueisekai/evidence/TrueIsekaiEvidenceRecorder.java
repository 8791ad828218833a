/*
 * Records a time-limited evidence session around one operator player as a JSON Lines file under
 * the server directory, and writes one-off snapshot and compare JSON files. start opens the file
 * and sets the single shared active session; the event handlers then append one line per in-scope
 * tick sample, entity join, damage step or death, each carrying a running sequence number. The
 * session ends through stop, when its duration elapses, when the operator goes offline, when the
 * server stops, or when a write fails. Standalone snapshots and compares are always written to
 * their own file and are also appended to the active session when it belongs to the same server.
 */
package com.ixberix.tensuraleveling.trueisekai.evidence;

import com.ixberix.tensuraleveling.trueisekai.ontology.TrueIsekaiEntityResolver;
import com.ixberix.tensuraleveling.trueisekai.recognition.TrueIsekaiRecognitionResolver;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TrueIsekaiEvidenceRecorder {

    private static final Logger LOGGER = LoggerFactory.getLogger(TrueIsekaiEvidenceRecorder.class);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss").withZone(ZoneOffset.UTC);

    /**
     * The only running session, or null; emit drops lines for any session that is no longer this
     * one.
     */
    private static Session active;

    private TrueIsekaiEvidenceRecorder() {
    }

    public static synchronized StartResult start(ServerPlayer operator, int durationSeconds, int radius) throws IOException {
        if (active != null) {
            return new StartResult(false, active.path, "already_running");
        }
        var server = operator.getServer();
        if (server == null) {
            throw new IOException("Player is not attached to a server");
        }

        var directory = evidenceDirectory(server);
        Files.createDirectories(directory);
        // The file name gets the UTC start time plus the first 8 characters of the operator UUID;
        // CREATE_NEW makes opening fail with an IOException if that exact name already exists,
        // e.g. a second start by the same operator within the same second.
        var suffix = operator.getUUID().toString().substring(0, 8);
        var path = directory.resolve("session-" + FILE_TIME.format(Instant.now()) + "-" + suffix + ".jsonl");
        var writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);

        long startTick = server.getTickCount();
        // Durations are in seconds at 20 ticks each, so 30 seconds from tick 1000 ends at tick
        // 1600; the long multiplier keeps large durations from overflowing int.
        long endTick = startTick + durationSeconds * 20L;
        var session = new Session(server, operator.getUUID(), operator.getGameProfile().getName(), radius, startTick, endTick, path, writer);
        // Must be set before the first emit, since emit discards lines from any session that is
        // not active.
        active = session;
        var meta = new JsonObject();
        meta.addProperty("operatorUuid", operator.getUUID().toString());
        meta.addProperty("operatorName", operator.getGameProfile().getName());
        meta.addProperty("durationSeconds", durationSeconds);
        meta.addProperty("radius", radius);
        meta.add("versions", versions());
        emit(session, "session_start", meta);
        // Forced so the first player_state line is written even though the fingerprint check would
        // otherwise decide.
        recordPlayerState(session, operator, true);
        return new StartResult(true, path, "started");
    }

    public static synchronized StopResult stop(String reason) {
        var session = active;
        if (session == null) {
            return new StopResult(false, null, 0, "not_running");
        }
        // Cleared first so handlers stop emitting; the stop marker then goes through session.write
        // directly because emit would drop it for an inactive session.
        active = null;

        var payload = new JsonObject();
        payload.addProperty("reason", reason);
        // Counted before the marker is written, so on success the returned eventCount is one
        // higher than this value.
        payload.addProperty("eventsBeforeStop", session.eventCount);
        try {
            session.write("session_stop", payload);
        } catch (IOException error) {
            LOGGER.warn("Could not write True Isekai session_stop marker to {}", session.path, error);
        }
        // try-with-resources closes the writer after the final flush, even if the flush throws.
        try (session.writer) {
            session.writer.flush();
        } catch (IOException error) {
            LOGGER.warn("Could not close True Isekai evidence file {}", session.path, error);
        }
        return new StopResult(true, session.path, session.eventCount, reason);
    }

    public static synchronized Status status() {
        var session = active;
        if (session == null) {
            return new Status(false, null, null, 0, 0L, 0);
        }
        // Clamped at zero because the tick can pass endTick before the tick handler notices and
        // stops the session.
        var remainingTicks = Math.max(0L, session.endTick - session.server.getTickCount());
        return new Status(true, session.path, session.operatorName, session.radius, remainingTicks, session.eventCount);
    }

    /**
     * Returns false and writes nothing when no session is running.
     */
    public static synchronized boolean mark(String text) {
        var session = active;
        if (session == null) {
            return false;
        }
        var payload = new JsonObject();
        payload.addProperty("text", text);
        emit(session, "marker", payload);
        return true;
    }

    /**
     * Not synchronized; the standalone file is written whether or not a session is active, and is
     * echoed into the session only when that session runs on the entity's server.
     */
    public static Path standaloneSnapshot(Entity entity) throws IOException {
        var server = entity.level().getServer();
        if (server == null) {
            throw new IOException("Entity is not attached to a server");
        }
        var root = standaloneRoot(server, "snapshot");
        root.add("entity", TrueIsekaiEvidenceJson.entity(entity));
        var path = writeStandalone(server, "snapshot", root);
        var session = active;
        if (session != null && session.server == server) {
            var payload = new JsonObject();
            // A fresh entity JSON is built here rather than reusing the one placed in root.
            payload.add("entity", TrueIsekaiEvidenceJson.entity(entity));
            emit(session, "manual_snapshot", payload);
        }
        return path;
    }

    public static Path standaloneCompare(Entity attacker, Entity defender) throws IOException {
        var server = attacker.level().getServer();
        // Both entities must be on the same non-null server, since one file and one session cover
        // a single server.
        if (server == null || defender.level().getServer() != server) {
            throw new IOException("Compared entities must be attached to the same server");
        }
        var root = standaloneRoot(server, "compare");
        root.add("pair", TrueIsekaiEvidenceJson.pair(attacker, defender));
        var path = writeStandalone(server, "compare", root);
        var session = active;
        if (session != null && session.server == server) {
            var payload = new JsonObject();
            payload.add("pair", TrueIsekaiEvidenceJson.pair(attacker, defender));
            emit(session, "manual_compare", payload);
        }
        return path;
    }

    public static void onServerTick(ServerTickEvent.Post event) {
        var session = active;
        if (session == null || session.server != event.getServer()) {
            return;
        }
        var tick = event.getServer().getTickCount();
        // The end check runs every tick, before the once-per-second sampling filter, so a session
        // ends on its exact end tick.
        if (tick >= session.endTick) {
            stop("duration_elapsed");
            return;
        }
        // Player state is sampled once per second.
        if (tick % 20L != 0L) {
            return;
        }
        var operator = event.getServer().getPlayerList().getPlayer(session.operatorId);
        if (operator == null) {
            stop("operator_offline");
            return;
        }
        recordPlayerState(session, operator, false);
    }

    public static void onEntityJoin(EntityJoinLevelEvent event) {
        var session = active;
        // Client-side joins and non-living entities are ignored; only living entities within the
        // operator's radius that pass isRelevant are logged.
        if (session == null || event.getLevel().isClientSide() || !(event.getEntity() instanceof LivingEntity living)) {
            return;
        }
        if (!session.inScope(living) || !isRelevant(living)) {
            return;
        }
        var payload = new JsonObject();
        payload.addProperty("loadedFromDisk", event.loadedFromDisk());
        payload.add("entity", TrueIsekaiEvidenceJson.entity(living));
        emit(session, "entity_join", payload);
    }

    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        var session = active;
        // In scope when the victim, the causing entity or the direct entity is within the radius,
        // so hits the operator's area is involved in are kept even if the victim is outside it.
        if (session == null || !session.inScope(event.getEntity(), event.getSource())) {
            return;
        }
        // Captured before damage reduction; getOriginalAmount keeps the first value, getAmount the
        // one changed by earlier handlers.
        var payload = TrueIsekaiEvidenceJson.interaction(event.getSource(), event.getEntity(), event.getAmount());
        payload.addProperty("originalAmount", event.getOriginalAmount());
        emit(session, "damage_incoming", payload);
    }

    public static void onDamagePost(LivingDamageEvent.Post event) {
        var session = active;
        if (session == null || !session.inScope(event.getEntity(), event.getSource())) {
            return;
        }
        // Post-damage figures show how much was blocked or taken by shields and the health left
        // after the hit.
        var payload = TrueIsekaiEvidenceJson.interaction(event.getSource(), event.getEntity(), event.getNewDamage());
        payload.addProperty("originalDamage", event.getOriginalDamage());
        payload.addProperty("blockedDamage", event.getBlockedDamage());
        payload.addProperty("shieldDamage", event.getShieldDamage());
        payload.addProperty("healthAfter", event.getEntity().getHealth());
        emit(session, "damage_post", payload);
    }

    public static void onDeath(LivingDeathEvent event) {
        var session = active;
        if (session == null || !session.inScope(event.getEntity(), event.getSource())) {
            return;
        }
        var payload = new JsonObject();
        payload.add("victim", TrueIsekaiEvidenceJson.entity(event.getEntity()));
        // No amount exists at death, so 0.0F is passed to reuse the interaction layout.
        payload.add("source", TrueIsekaiEvidenceJson.interaction(event.getSource(), event.getEntity(), 0.0F));
        emit(session, "death", payload);
    }

    public static void onServerStopping(ServerStoppingEvent event) {
        var session = active;
        // Only stops a session owned by the stopping server, so its writer is flushed and closed
        // before shutdown.
        if (session != null && session.server == event.getServer()) {
            stop("server_stopping");
        }
    }

    /**
     * Shared by session files and standalone files, relative to the server directory.
     */
    static Path evidenceDirectory(MinecraftServer server) {
        return server.getServerDirectory().resolve("true-isekai-evidence");
    }

    private static boolean isRelevant(LivingEntity entity) {
        var type = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        var namespace = type.getNamespace();
        // Cheap checks come first; the two resolvers run only for entities that are not players
        // and not from the two listed namespaces, and either non-empty traits or facts counts as
        // relevant.
        return entity instanceof ServerPlayer
                || "sololeveling".equals(namespace)
                || "tensura".equals(namespace)
                || !TrueIsekaiEntityResolver.resolve(entity).traits().isEmpty()
                || !TrueIsekaiRecognitionResolver.resolve(entity).facts().isEmpty();
    }

    private static void recordPlayerState(Session session, ServerPlayer player, boolean force) {
        var state = TrueIsekaiEvidenceJson.playerState(player);
        // The compact JSON of playerState serves as a change fingerprint, so unchanged samples are
        // skipped unless forced.
        var fingerprint = GSON.toJson(state);
        if (!force && fingerprint.equals(session.lastPlayerFingerprint)) {
            return;
        }
        // Saved before emitting, so a state whose write failed is not retried while it stays
        // unchanged.
        session.lastPlayerFingerprint = fingerprint;
        var payload = new JsonObject();
        // The line carries the full entity JSON, while the fingerprint uses only the player-state
        // JSON.
        payload.add("player", TrueIsekaiEvidenceJson.entity(player));
        emit(session, "player_state", payload);
    }

    private static void emit(Session session, String type, JsonObject payload) {
        // Late events for a session that has been stopped or replaced are dropped, apart from a
        // stop marker.
        if (active != session && !"session_stop".equals(type)) {
            return;
        }
        try {
            session.write(type, payload);
        } catch (IOException error) {
            LOGGER.error("True Isekai evidence write failed for {}", session.path, error);
            // A failed write ends the session, closing its writer, so later events do not keep
            // failing on the same file; the identity check leaves a newer active session
            // untouched.
            if (active == session) {
                active = null;
                try {
                    session.writer.close();
                } catch (IOException closeError) {
                    LOGGER.debug("Evidence writer close after failure also failed", closeError);
                }
            }
        }
    }

    /**
     * Same envelope fields as session lines, minus sequence and session ticks, since a standalone
     * file holds one object.
     */
    private static JsonObject standaloneRoot(MinecraftServer server, String type) {
        var root = new JsonObject();
        root.addProperty("schema", 1);
        root.addProperty("type", type);
        root.addProperty("capturedAtUtc", Instant.now().toString());
        root.addProperty("serverTick", server.getTickCount());
        root.add("versions", versions());
        return root;
    }

    private static Path writeStandalone(MinecraftServer server, String prefix, JsonObject root) throws IOException {
        var directory = evidenceDirectory(server);
        Files.createDirectories(directory);
        // A random 8-character UUID prefix, rather than the operator id, keeps names distinct
        // within one second; CREATE_NEW still fails instead of overwriting on a clash.
        var path = directory.resolve(prefix + "-" + FILE_TIME.format(Instant.now()) + "-"
                + UUID.randomUUID().toString().substring(0, 8) + ".json");
        Files.writeString(path, GSON.toJson(root) + System.lineSeparator(), StandardCharsets.UTF_8,
                StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
        return path;
    }

    private static JsonObject versions() {
        var versions = new JsonObject();
        versions.addProperty("tensuraleveling", modVersion("tensuraleveling"));
        versions.addProperty("sololeveling", modVersion("sololeveling"));
        versions.addProperty("tensura", modVersion("tensura"));
        versions.addProperty("neoforge", modVersion("neoforge"));
        versions.addProperty("minecraft", modVersion("minecraft"));
        return versions;
    }

    /**
     * Reports "missing" for a mod id that is not loaded instead of failing.
     */
    private static String modVersion(String id) {
        return ModList.get().getModContainerById(id)
                .map(container -> container.getModInfo().getVersion().toString())
                .orElse("missing");
    }

    /**
     * started is false with reason "already_running" and the running file's path when a session
     * exists.
     */
    public record StartResult(boolean started, Path path, String reason) {
    }

    /**
     * path is null and eventCount zero when nothing was running.
     */
    public record StopResult(boolean stopped, Path path, int eventCount, String reason) {
    }

    /**
     * All fields are empty or zero when no session is active.
     */
    public record Status(boolean active, Path path, String operatorName, int radius, long remainingTicks, int eventCount) {
    }

    /**
     * Mutable state of one recording: the open writer, the line counters and the last player-state
     * fingerprint.
     */
    private static final class Session {
        private final MinecraftServer server;
        private final UUID operatorId;
        private final String operatorName;
        private final int radius;
        private final long startTick;
        private final long endTick;
        private final Path path;
        private final BufferedWriter writer;
        /**
         * Next sequence number; it advances on every write attempt, so numbers skip after a failed
         * write while eventCount does not.
         */
        private int sequence;
        private int eventCount;
        /**
         * Starts empty so the first comparison never matches a real fingerprint.
         */
        private String lastPlayerFingerprint = "";

        private Session(
                MinecraftServer server,
                UUID operatorId,
                String operatorName,
                int radius,
                long startTick,
                long endTick,
                Path path,
                BufferedWriter writer
        ) {
            this.server = server;
            this.operatorId = operatorId;
            this.operatorName = operatorName;
            this.radius = radius;
            this.startTick = startTick;
            this.endTick = endTick;
            this.path = path;
            this.writer = writer;
        }

        private boolean inScope(Entity entity) {
            // The operator is looked up on every check, so scope follows the operator's current
            // position and dimension.
            var operator = server.getPlayerList().getPlayer(operatorId);
            return operator != null
                    && entity != null
                    && entity.level() == operator.level()
                    && entity.distanceToSqr(operator) <= (double) radius * radius;
        }

        private boolean inScope(LivingEntity defender, DamageSource source) {
            return inScope(defender)
                    || inScope(source.getEntity())
                    || inScope(source.getDirectEntity());
        }

        /**
         * Throws on I/O failure; callers either log it or, through emit, end the session.
         */
        private void write(String type, JsonObject payload) throws IOException {
            var root = new JsonObject();
            root.addProperty("schema", 1);
            root.addProperty("sequence", sequence++);
            root.addProperty("type", type);
            root.addProperty("serverTick", server.getTickCount());
            // Ticks since start, e.g. 1260 - 1000 = 260 for a session started at tick 1000.
            root.addProperty("sessionTick", server.getTickCount() - startTick);
            root.addProperty("capturedAtUtc", Instant.now().toString());
            root.add("payload", payload);
            writer.write(GSON.toJson(root));
            writer.newLine();
            // Flushing every line keeps the file complete up to the last event even if the server
            // ends without stop running.
            writer.flush();
            eventCount++;
        }
    }
}
