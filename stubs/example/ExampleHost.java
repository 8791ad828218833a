// Example host: does NeoForge's part of starting the mods (stand-in for the loader), then hands
// stdin verbs on as game events. No job logic lives here.
package example;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.anthonyhilyard.iceberg.util.Tooltips;
import com.electronwill.nightconfig.core.Config;
import com.anthonyhilyard.iceberg.util.Tooltips;
import com.electronwill.nightconfig.toml.TomlParser;
import com.ixberix.tldebug.TLDebug;

import net.minecraft.client.gui.GuiGraphics;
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
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.solocraft.client.gui.WeaponTooltipProfiles;

public final class ExampleHost {
    public static void main(String[] args) throws Exception {
        Path runDir = Files.createDirectories(Path.of("run", "config"));
        Config modsToml = new TomlParser().parse(
                ExampleHost.class.getResourceAsStream("/META-INF/neoforge.mods.toml"));
        List<ModContainer> containers = new ArrayList<>();
        IEventBus modBus = BusBuilder.builder().build();
        for (Config mod : modsToml.<List<Config>>get("mods")) {
            String id = mod.get("modId");
            Config properties = mod.get("modproperties");
            containers.add(new ModContainer(id, properties == null ? Map.of() : properties.valueMap()));
            ModList.get().add(id);
        }
        ModList.get().add("sololeveling");
        ModList.get().add("legendarytooltips");
        ModContainer tldebug = containers.stream().filter(c -> c.getModId().equals(TLDebug.MOD_ID)).findFirst().orElseThrow();
        new TLDebug(modBus, tldebug);
        loadConfigs(containers, runDir);

        // one server level with a VILLAGE point of interest at 0 64 0, and a few entity types and items
        ServerLevel level = new ServerLevel();
        Registry<PoiType> poiTypes = new Registry<>(Registries.POINT_OF_INTEREST_TYPE);
        PoiType meeting = poiTypes.register(ResourceLocation.withDefaultNamespace("meeting"), new PoiType());
        poiTypes.bindTag(PoiTypeTags.VILLAGE, List.of(meeting));
        level.getPoiManager().add(new BlockPos(0, 64, 0), poiTypes.wrapAsHolder(meeting));
        for (String id : List.of("tensura:goblin", "tensura:slime", "minecraft:zombie")) {
            BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.parse(id), new EntityType<>());
        }
        BuiltInRegistries.ENTITY_TYPE.bindTag(TagKey.create(Registries.ENTITY_TYPE,
                ResourceLocation.fromNamespaceAndPath("tensura", "hostile_monster")),
                List.of(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("tensura:goblin"))));
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("diamond"), new Item());
        WeaponTooltipProfiles.add(BuiltInRegistries.ITEM.register(
                ResourceLocation.fromNamespaceAndPath("sololeveling", "demon_king_dagger"), new Item()), "legendary");
        Tooltips.setCurrentRenderContext(new Tooltips.RenderContext(0));

        System.out.println("ready: potentialspawns X Y Z | tooltip ITEM | reload | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            String[] words = line.trim().split("\\s+");
            switch (words[0]) {
                case "potentialspawns" -> {
                    List<MobSpawnSettings.SpawnerData> candidates = new ArrayList<>();
                    BuiltInRegistries.ENTITY_TYPE.forEach(type -> candidates.add(new MobSpawnSettings.SpawnerData(type)));
                    LevelEvent.PotentialSpawns event = new LevelEvent.PotentialSpawns(level, new BlockPos(
                            Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])), candidates);
                    NeoForge.EVENT_BUS.post(event);
                    System.out.println("spawn list left: " + event.getSpawnerDataList().stream()
                            .map(data -> EntityType.getKey(data.type).toString()).toList());
                }
                case "tooltip" -> {
                    GuiGraphics graphics = new GuiGraphics();
                    Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(words[1]));
                    NeoForge.EVENT_BUS.post(new RenderTooltipEvent.Color(new ItemStack(item, 1), graphics));
                    System.out.println("tooltip pose z: " + graphics.pose().z);
                }
                case "reload" -> loadConfigs(containers, runDir);
                default -> System.out.println("unknown verb: " + words[0]);
            }
        }
    }

    private static void loadConfigs(List<ModContainer> containers, Path runDir) {
        for (ModContainer container : containers) {
            for (ModConfig config : container.getConfigs()) {
                config.getSpec().load(runDir.resolve(config.getFileName()));
                System.out.println("config loaded: " + config.getFileName());
            }
        }
    }

    private ExampleHost() {}
}
