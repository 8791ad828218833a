/*
 * Tests the filter that strips tensura hostile mobs from spawn lists near villages. setUp
 * registers a goblin and a slime under tensura and a vanilla zombie, and tags goblin and zombie as
 * tensura:hostile_monster. It also places one village POI at (0, 64, 0), loads a radius of 40 from
 * a config file and registers the handler on the game bus. spawnsLeft offers goblin, slime and
 * zombie and returns the types left after filtering. It filters either through the bus with the
 * configured radius or through apply with an explicit one.
 */
package com.ixberix.tldebug.spawn;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.ixberix.tldebug.config.TLDebugServerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.MobSpawnSettings.SpawnerData;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VillageSpawnProtectionEventsTest {
    private static final EntityType<?> GOBLIN = new EntityType<>();
    private static final EntityType<?> SLIME = new EntityType<>();
    private static final EntityType<?> ZOMBIE = new EntityType<>();
    /**
     * A server level whose POI manager holds the only village point; every case uses it except the
     * plain Level one.
     */
    private static final ServerLevel LEVEL = new ServerLevel();

    @TempDir
    static Path runDir;

    @BeforeAll
    static void setUp() throws Exception {
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("tensura", "goblin"), GOBLIN);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("tensura", "slime"), SLIME);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("zombie"), ZOMBIE);
        TagKey<EntityType<?>> hostile = TagKey.create(Registries.ENTITY_TYPE,
                ResourceLocation.fromNamespaceAndPath("tensura", "hostile_monster"));
        // Zombie is tagged but outside the tensura namespace, and slime is tensura but untagged,
        // so only goblin meets both conditions.
        BuiltInRegistries.ENTITY_TYPE.bindTag(hostile, List.of(GOBLIN, ZOMBIE));
        Registry<PoiType> poiTypes = new Registry<>(Registries.POINT_OF_INTEREST_TYPE);
        PoiType meeting = poiTypes.register(ResourceLocation.withDefaultNamespace("meeting"), new PoiType());
        poiTypes.bindTag(PoiTypeTags.VILLAGE, List.of(meeting));
        LEVEL.getPoiManager().add(new BlockPos(0, 64, 0), poiTypes.wrapAsHolder(meeting));
        Files.writeString(runDir.resolve("tl-debug-server.toml"), "[Spawn_protection]\nmob-spawn-city-radius = 40\n");
        TLDebugServerConfig.SPEC.load(runDir.resolve("tl-debug-server.toml"));
        VillageSpawnProtectionEvents.register(NeoForge.EVENT_BUS);
    }

    private static List<EntityType<?>> spawnsLeft(Level level, BlockPos pos, int radius) {
        LevelEvent.PotentialSpawns event = new LevelEvent.PotentialSpawns(level, pos,
                List.of(new SpawnerData(GOBLIN), new SpawnerData(SLIME), new SpawnerData(ZOMBIE)));
        // A negative radius selects the bus path, which reads the radius from the loaded config
        // instead of the argument.
        if (radius < 0) {
            NeoForge.EVENT_BUS.post(event);
        } else {
            VillageSpawnProtectionEvents.apply(event, radius);
        }
        return event.getSpawnerDataList().stream().<EntityType<?>>map(data -> data.type).toList();
    }

    /**
     * (30, 64, 0) is 30 blocks from the POI, inside the configured 40.
     */
    @Test
    void removesTaggedTensuraHostilesNearVillageThroughTheGameBus() {
        // radius 40 comes from the config file; only the tagged tensura type goes
        assertEquals(List.of(SLIME, ZOMBIE), spawnsLeft(LEVEL, new BlockPos(30, 64, 0), -1));
    }

    @Test
    void keepsEverythingWhenDisabledOutsideRadiusOrOffServer() {
        List<EntityType<?>> all = List.of(GOBLIN, SLIME, ZOMBIE);
        // Radius 0 turns the filter off even at 30 blocks, and at (36, 64, 0) the distance of 36
        // exceeds 35. A plain Level is not a ServerLevel, so nothing is removed there even at the
        // POI.
        assertEquals(all, spawnsLeft(LEVEL, new BlockPos(30, 64, 0), 0));
        assertEquals(all, spawnsLeft(LEVEL, new BlockPos(36, 64, 0), 35));
        assertEquals(all, spawnsLeft(new Level(), new BlockPos(0, 64, 0), 35));
    }

    /**
     * A radius of 99999 is out of range, so the config reports DEFAULT_RADIUS_BLOCKS. The original
     * file is reloaded afterwards so the bus test still sees 40, whatever order the tests run in.
     */
    @Test
    void configCorrectsOutOfRangeRadiusToDefault() throws Exception {
        Path file = runDir.resolve("bad.toml");
        Files.writeString(file, "[Spawn_protection]\nmob-spawn-city-radius = 99999\n");
        TLDebugServerConfig.SPEC.load(file);
        assertEquals(VillageSpawnProtectionConfig.DEFAULT_RADIUS_BLOCKS, VillageSpawnProtectionConfig.mobSpawnCityRadius());
        TLDebugServerConfig.SPEC.load(runDir.resolve("tl-debug-server.toml"));
    }
}
