/*
 * Runs the example host through a scripted login, evidence commands, two spawns, a hurt, a kill
 * and ticks, then checks the nearby listing and the ordered record types in the written session
 * file.
 */
package com.ixberix.tensuraleveling.trueisekai.evidence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import example.ExampleHostRun;
import org.junit.jupiter.api.Test;

/** Mob records reach Solo Leveling's world rules through the accessor mixin, so this runs the example host. */
class TrueIsekaiEvidenceMobRecordsTest {
    @Test
    void spawnHurtAndKillOfAMobInRangeAreRecordedAndNearbyListsIt() throws Exception {
        // The relative run evidence directory is emptied first so findFirst picks this run's
        // session.
        Path evidence = Path.of("run", "true-isekai-evidence");
        try (Stream<Path> old = Files.exists(evidence) ? Files.list(evidence) : Stream.empty()) {
            for (Path path : old.toList()) Files.delete(path);
        }
        String printed = ExampleHostRun.run("login", "/trueisekai evidence start 60 16", "spawn tensura:goblin 3 0 0",
                "spawn tensura:slime 40 0 0", "/trueisekai evidence nearby 8", "hurt 5", "kill", "tick 2",
                "/trueisekai evidence stop");
        // nearby 8 lists only the goblin at distance 3; the slime 40 blocks away is out of range.
        assertTrue(printed.contains("Loaded living entities within 8 blocks (nearest 1)"), printed);
        assertTrue(printed.contains("tensura:goblin | name=goblin | distance=3.0"), printed);

        List<String> types;
        try (Stream<Path> files = Files.list(evidence)) {
            Path session = files.findFirst().orElseThrow();
            // The regex reduces each line to its type value alone.
            types = Files.readAllLines(session).stream()
                    .map(line -> line.replaceAll(".*?\"type\":\"([a-z_]+)\".*", "$1")).toList();
        }
        // the slime out of the radius joins unrecorded; the goblin joins, is hit twice and dies
        assertEquals(List.of("session_start", "player_state", "entity_join", "damage_incoming", "damage_post",
                "damage_incoming", "damage_post", "death", "session_stop"), types);
    }
}
