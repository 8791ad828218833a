// Example host: does NeoForge's part of starting the mods (stand-in for the loader: mod bus, configs,
// payloads, commands, one server level and one player), then hands stdin verbs on as game events.
// No job logic lives here.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import com.anthonyhilyard.iceberg.util.Tooltips;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;
import com.ixberix.tensuraleveling.TensuraLeveling;
import com.ixberix.tladdons.TLAddons;
import com.ixberix.tldebug.TLDebug;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.SkillEvents;
import io.github.manasmods.manascore.skill.api.Skills;
import io.github.manasmods.tensura.event.TensuraSkillEvents;
import io.github.manasmods.tensura.registry.attribute.TensuraAttributes;
import io.github.manasmods.tensura.storage.TensuraStorages;
import io.github.manasmods.tensura.util.EnergyHelper;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.PoiTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.MobSpawnSettings;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.LevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.solocraft.client.gui.StoreGUIScreen;
import net.solocraft.client.gui.WeaponTooltipProfiles;
import net.solocraft.network.SololevelingModVariables;

public final class ExampleHost {
    private static final List<String> ITEMS = List.of("minecraft:diamond", "minecraft:iron_ingot", "minecraft:iron_sword", "minecraft:bow",
            "minecraft:iron_helmet", "minecraft:shield", "tensura:low_quality_magic_crystal",
            "tensura:medium_quality_magic_crystal", "tensura:high_quality_magic_crystal");
    /** The tools and armour among them, which stack to 1. */
    private static final List<String> UNSTACKABLE = List.of("minecraft:iron_sword", "minecraft:bow", "minecraft:iron_helmet",
            "minecraft:shield");
    private static final List<String> ENTITIES = List.of("tensura:goblin", "tensura:slime", "minecraft:zombie");
    /** The Tensura skills the mods' tag files name. */
    private static final List<String> SKILLS = List.of("tensura:fireball", "tensura:fire_breath", "tensura:solar_beam",
            "tensura:flare_circle");

    /**
     * All three mods share this one mod bus, so each sees the others' mod-bus events; NeoForge
     * gives every mod its own bus.
     */
    private static final IEventBus MOD_BUS = BusBuilder.builder().build();
    private static final List<ModContainer> CONTAINERS = new ArrayList<>();
    private static Path configDir;
    private static MinecraftServer server;
    private static ServerPlayer player;
    private static LivingEntity target;
    /** Where the mouse is: the last click. */
    private static int mouseX;
    private static int mouseY;

    public static void main(String[] args) throws Exception {
        if (!(ExampleHost.class.getClassLoader() instanceof MixinAccessorLoader)) {
            MixinAccessorLoader.launch(ExampleHost.class.getName(), args);
            return;
        }
        configDir = Files.createDirectories(Path.of("run", "config"));
        FMLEnvironment.dist = Dist.CLIENT;
        ModList.get().add(new ModContainer("neoforge", "NeoForge", "21.1.77", Map.of()));
        ModList.get().add("sololeveling");
        ModList.get().add("tensura");
        ModList.get().add("legendarytooltips");
        Config modsToml = new TomlParser().parse(ExampleHost.class.getResourceAsStream("/META-INF/neoforge.mods.toml"));
        for (Config mod : modsToml.<List<Config>>get("mods")) {
            Config properties = mod.get("modproperties");
            ModContainer container = new ModContainer(mod.get("modId"), mod.get("displayName"), mod.get("version"),
                    properties == null ? Map.of() : properties.valueMap());
            CONTAINERS.add(container);
            ModList.get().add(container);
        }
        // the loader builds each @Mod class with the mod bus and its container
        for (Class<?> modClass : List.of(TensuraLeveling.class, TLAddons.class, TLDebug.class)) {
            String id = modClass.getAnnotation(Mod.class).value();
            ModContainer container = CONTAINERS.stream().filter(c -> c.getModId().equals(id)).findFirst().orElseThrow();
            // Only a public constructor taking exactly (IEventBus, ModContainer) is looked up; FML
            // also accepts other parameter lists, such as none or one with Dist.
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(MOD_BUS, container);
        }
        MOD_BUS.post(new RegisterPayloadHandlersEvent());

        for (String id : ITEMS) {
            BuiltInRegistries.ITEM.register(ResourceLocation.parse(id), new Item(UNSTACKABLE.contains(id) ? 1 : 64, 0));
        }
        WeaponTooltipProfiles.add(BuiltInRegistries.ITEM.register(
                ResourceLocation.fromNamespaceAndPath("sololeveling", "demon_king_dagger"), new Item(1, 0)), "legendary");
        for (String id : ENTITIES) {
            BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.parse(id), new EntityType<>());
        }
        BuiltInRegistries.ENTITY_TYPE.bindTag(TagKey.create(Registries.ENTITY_TYPE,
                ResourceLocation.fromNamespaceAndPath("tensura", "hostile_monster")),
                List.of(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("tensura:goblin"))));
        for (String id : SKILLS) {
            SkillAPI.getSkillRegistry().register(ResourceLocation.parse(id), ManasSkill::new);
        }

        // the server: configs, commands, tags, one level with a VILLAGE point of interest at 0 64 0
        server = new MinecraftServer(Path.of("run"));
        PacketDistributor.server = server;
        loadConfigs(false);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        loadTags();
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
        ServerLevel level = server.overworld();
        Registry<PoiType> poiTypes = new Registry<>(Registries.POINT_OF_INTEREST_TYPE);
        PoiType meeting = poiTypes.register(ResourceLocation.withDefaultNamespace("meeting"), new PoiType());
        poiTypes.bindTag(PoiTypeTags.VILLAGE, List.of(meeting));
        level.getPoiManager().add(new BlockPos(0, 64, 0), poiTypes.wrapAsHolder(meeting));
        GameProfile profile = new GameProfile(UUID.randomUUID(), "Player");
        player = new ServerPlayer(server, level, profile);
        LocalPlayer client = new LocalPlayer();
        client.setUUID(profile.getId());
        Minecraft.getInstance().player = client;

        System.out.println("ready: /command | login | logout | respawn | tick N | rightclick ITEM | spawn ENTITY X Y Z"
                + " | hurt N | kill | potentialspawns X Y Z | openstore | click X Y | type TEXT | key CODE"
                + " | tooltip ITEM [INDEX] | give ITEM N | money N | level N | awaken (the Solo Leveling System) | magicules CURRENT MAX | int N | mana | dimension"
                + " | skills | learn SKILL | forget SKILL | plunder SKILL | skillhurt SKILL N | reload | quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("quit"); ) {
            int sent = PacketDistributor.SENT.size();
            try {
                run(line.trim().split("\\s+"), line.trim(), dispatcher);
            } catch (CommandSyntaxException ex) {
                System.out.println("[command refused] " + ex.getMessage());
            } catch (RuntimeException | AssertionError ex) {
                System.out.println("[error] " + ex);
            }
            PacketDistributor.SENT.subList(sent, PacketDistributor.SENT.size())
                    .forEach(payload -> System.out.println("[payload] " + payload));
        }
        // A player who is still logged in gets no PlayerLoggedOutEvent here; a real server stop
        // logs players out between these two events.
        post(new ServerStoppingEvent(server));
        post(new ServerStoppedEvent(server));
    }

    private static void run(String[] words, String line, CommandDispatcher<CommandSourceStack> dispatcher)
            throws CommandSyntaxException {
        ServerLevel level = server.overworld();
        switch (words[0]) {
            case "login" -> {
                server.getPlayerList().placeNewPlayer(player);
                post(new PlayerEvent.PlayerLoggedInEvent(player));
            }
            case "logout" -> {
                post(new PlayerEvent.PlayerLoggedOutEvent(player));
                server.getPlayerList().remove(player);
                post(new ClientPlayerNetworkEvent.LoggingOut());
            }
            case "respawn" -> {
                ServerPlayer original = player;
                player = new ServerPlayer(server, level, original.getGameProfile());
                // as those mods keep them on a clone: the Solo Leveling variables, Tensura existence values and magicule maximum
                original.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                        .ifPresent(variables -> variables.copyTo(player.getCapability(
                                SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow()));
                TensuraStorages.copy(original, player);
                player.getAttribute(TensuraAttributes.MAX_MAGICULE)
                        .setBaseValue(original.getAttribute(TensuraAttributes.MAX_MAGICULE).getBaseValue());
                server.getPlayerList().remove(original);
                server.getPlayerList().placeNewPlayer(player);
                // No PlayerRespawnEvent follows, whereas a NeoForge respawn ends by posting one
                // after the clone.
                post(new PlayerEvent.Clone(player, original));
            }
            // Only the event is posted: the player stays in the same level, and the event names no
            // from or to dimension as NeoForge's does.
            case "dimension" -> post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            case "tick" -> {
                for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                    // Only Post events are posted; a game tick also posts ServerTickEvent.Pre and
                    // each player's PlayerTickEvent.Pre before them.
                    server.tickServer();
                    server.getPlayerList().getPlayers().forEach(each -> post(new PlayerTickEvent.Post(each)));
                    post(new ServerTickEvent.Post(server));
                }
            }
            case "rightclick" -> {
                ItemStack stack = new ItemStack(item(words[1]), 1);
                // A right click that is not canceled does nothing more here; in the game the
                // item's own use would then run.
                PlayerInteractEvent.RightClickItem event = post(new PlayerInteractEvent.RightClickItem(player, stack));
                System.out.println("right click: " + (event.isCanceled() ? event.getCancellationResult() : "passed on")
                        + ", stack left " + stack.getCount());
            }
            case "spawn" -> {
                if (!BuiltInRegistries.ENTITY_TYPE.containsKey(ResourceLocation.parse(words[1]))) {
                    System.out.println("unknown entity: " + words[1]);
                    return;
                }
                Mob mob = new Mob(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(words[1])), level);
                mob.setPos(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                if (post(new EntityJoinLevelEvent(mob, level, false)).isCanceled()) {
                    System.out.println("spawn refused");
                } else {
                    level.addFreshEntity(mob);
                    target = mob;
                }
            }
            case "hurt" -> hurt(Float.parseFloat(words[1]));
            case "kill" -> hurt(target.getHealth());
            case "skillhurt" -> skillHurt(skill(words[1]), Float.parseFloat(words[2]));
            case "potentialspawns" -> {
                List<MobSpawnSettings.SpawnerData> candidates = new ArrayList<>();
                BuiltInRegistries.ENTITY_TYPE.forEach(type -> candidates.add(new MobSpawnSettings.SpawnerData(type)));
                LevelEvent.PotentialSpawns event = post(new LevelEvent.PotentialSpawns(level, new BlockPos(
                        Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3])), candidates));
                System.out.println("spawn list left: " + event.getSpawnerDataList().stream()
                        .map(data -> EntityType.getKey(data.type).toString()).toList());
            }
            case "openstore" -> {
                Minecraft.getInstance().setScreen(new StoreGUIScreen());
                render();
            }
            case "click" -> {
                Screen screen = Minecraft.getInstance().screen;
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                // Only the Pre event is posted; the game also posts MouseButtonPressed.Post after
                // the screen handles the click.
                if (!post(new ScreenEvent.MouseButtonPressed.Pre(screen, mouseX, mouseY, 0)).isCanceled()) {
                    screen.mouseClicked(mouseX, mouseY, 0);
                }
                render();
            }
            case "type" -> {
                // Characters go straight to the screen without the ScreenEvent.CharacterTyped
                // events the game posts, and the key verb likewise posts no
                // ScreenEvent.KeyPressed.
                line.substring("type ".length()).chars().forEach(c -> Minecraft.getInstance().screen.charTyped((char) c, 0));
                render();
            }
            case "key" -> {
                Minecraft.getInstance().screen.keyPressed(Integer.parseInt(words[1]), 0, 0);
                render();
            }
            case "tooltip" -> {
                GuiGraphics graphics = new GuiGraphics();
                Tooltips.setCurrentRenderContext(new Tooltips.RenderContext(words.length > 2 ? Integer.parseInt(words[2]) : 0));
                // Only the Color event is posted, not the tooltip events the game posts before it,
                // such as RenderTooltipEvent.Pre.
                post(new RenderTooltipEvent.Color(new ItemStack(item(words[1]), 1), graphics));
                System.out.println("tooltip pose z: " + graphics.pose().z);
            }
            case "give" -> player.getInventory().add(new ItemStack(item(words[1]), Integer.parseInt(words[2])));
            case "money" -> player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(variables -> {
                        variables.golds = Double.parseDouble(words[1]);
                        variables.syncPlayerVariables(player);
                        System.out.println("golds: " + variables.golds);
                    });
            case "level" -> player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(variables -> {
                        variables.Level = Double.parseDouble(words[1]);
                        variables.syncPlayerVariables(player);
                    });
            case "awaken" -> player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(variables -> variables.Player = true);
            case "magicules" -> {
                TensuraStorages.getExistenceFrom(player).setMagicule(Double.parseDouble(words[1]));
                player.getAttribute(TensuraAttributes.MAX_MAGICULE).setBaseValue(Double.parseDouble(words[2]));
            }
            case "int" -> player.getPersistentData().putDouble("int", Double.parseDouble(words[1]));
            case "mana" -> player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                    .ifPresent(variables -> System.out.println("SLR MP/Mana: " + variables.MP + "/" + variables.Mana
                            + ", Tensura magicules: " + TensuraStorages.getExistenceFrom(player).getMagicule() + "/"
                            + EnergyHelper.getMaxMagicule(player)));
            case "skills" -> System.out.println("skills: " + SkillAPI.getSkillsFrom(player).getLearnedSkills().stream()
                    .map(ManasSkillInstance::getSkillId).toList());
            case "learn" -> System.out.println("learned: "
                    + SkillAPI.getSkillsFrom(player).updateSkill(skill(words[1]).createDefaultInstance(), true));
            case "forget" -> System.out.println("forgotten: " + SkillAPI.getSkillsFrom(player).forgetSkill(skill(words[1])));
            case "plunder" -> plunder(skill(words[1]));
            case "reload" -> loadConfigs(true);
            default -> {
                if (!line.startsWith("/")) {
                    System.out.println("unknown verb: " + words[0]);
                    return;
                }
                CommandSourceStack source = new CommandSourceStack(server, level, player, 4);
                System.out.println("command result: " + dispatcher.execute(line.substring(1), source));
            }
        }
    }

    private static void hurt(float amount) {
        hurt(new DamageSource(Holder.direct(new DamageType("player")), player), amount);
    }

    /** The player hits the last spawned entity: incoming damage, the damage itself, then death at no health. */
    private static void hurt(DamageSource source, float amount) {
        // Later steps use the amount passed in, not one a listener set on the event; the game
        // applies that amount, with armour, absorption and LivingDamageEvent.Pre, before health
        // drops.
        if (target == null || post(new LivingIncomingDamageEvent(target, source, amount)).isCanceled()) {
            System.out.println("no damage dealt");
            return;
        }
        target.setHealth(target.getHealth() - amount);
        post(new LivingDamageEvent.Post(target, source, amount, 0.0F, 0.0F, amount));
        System.out.println(target.getName().getString() + " health: " + target.getHealth());
        if (target.getHealth() <= 0.0F && !post(new LivingDeathEvent(target, source)).isCanceled()) {
            // The entity is removed at once, while in the game a dead entity stays for its death
            // animation before removal.
            target.discard();
        }
    }

    /** The client runs its queued tasks, then draws the open screen with the mouse at the last click. */
    private static void render() {
        Minecraft.getInstance().runAllTasks();
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            System.out.println("[screen] none open");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, mouseX, mouseY, 0.0F);
        // No ScreenEvent.Render.Pre is posted before drawing, so a listener cannot cancel the draw
        // as it can in the game.
        post(new ScreenEvent.Render.Post(screen, graphics, mouseX, mouseY));
        System.out.println("[screen] " + screen.getClass().getSimpleName());
        graphics.drawn.forEach(drawn -> System.out.println("  " + drawn));
    }

    /** The player strikes with magic carrying the skill: skill damage pre-calculation first, then the hurt events. */
    private static void skillHurt(ManasSkill skill, float amount) {
        Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
        DamageSource source = new DamageSource(damageTypes.wrapAsHolder(damageTypes.register(
                ResourceLocation.withDefaultNamespace("magic"), new DamageType("magic"))), player);
        source.tensura$setAbilityInstance(skill.createDefaultInstance());
        Changeable<Float> damage = Changeable.of(amount);
        SkillEvents.SKILL_DAMAGE_PRE_CALCULATION.invoker().calculate(SkillAPI.getSkillsFrom(player), target, source, damage);
        System.out.println("skill damage: " + amount + " -> " + damage.get());
        hurt(source, damage.get());
    }

    /** The player takes the skill from the last spawned entity, unless SKILL_PLUNDER refuses it. */
    private static void plunder(ManasSkill skill) {
        Changeable<ManasSkill> plundered = Changeable.of(skill);
        if (TensuraSkillEvents.SKILL_PLUNDER.invoker().plunder(player, target, false, plundered).interruptsFurtherEvaluation()) {
            System.out.println("plunder refused");
            return;
        }
        Skills victim = SkillAPI.getSkillsFrom(target);
        System.out.println(victim.getSkill(plundered.get().getRegistryName()).isEmpty() ? "nothing to plunder"
                : "plundered: " + (victim.forgetSkill(plundered.get())
                && SkillAPI.getSkillsFrom(player).updateSkill(plundered.get().createDefaultInstance(), true)));
    }

    private static ManasSkill skill(String id) {
        ManasSkill skill = SkillAPI.getSkillRegistry().get(ResourceLocation.parse(id));
        if (skill == null) {
            throw new IllegalArgumentException("unknown skill " + id);
        }
        return skill;
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    private static <E extends Event> E post(E event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    /** Binds each data/NAMESPACE/tags/REGISTRY/NAME.json on the class path into its registry, as the game loads data packs. */
    private static void loadTags() throws Exception {
        List<Registry<?>> registries = List.of(BuiltInRegistries.ITEM, BuiltInRegistries.ENTITY_TYPE,
                SkillAPI.getSkillRegistry().registry());
        // Only data folders on the file system are read; one inside a jar is skipped, though the
        // game's data pack loading would include it.
        for (URL root : Collections.list(ExampleHost.class.getClassLoader().getResources("data"))) {
            if (!root.getProtocol().equals("file")) continue;
            Path data = Path.of(root.toURI());
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.filter(each -> each.toString().endsWith(".json")).toList()) {
                    Path relative = data.relativize(file);
                    String namespace = relative.getName(0).toString();
                    String path = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                    for (Registry<?> registry : registries) {
                        ResourceLocation key = registry.key().location();
                        String dir = "tags/" + (key.getNamespace().equals("minecraft") ? "" : key.getNamespace() + "/")
                                + key.getPath() + "/";
                        if (path.startsWith(dir)) {
                            bindTag(registry, ResourceLocation.fromNamespaceAndPath(namespace,
                                    path.substring(dir.length(), path.length() - ".json".length())), file);
                        }
                    }
                }
            }
        }
    }

    private static <T> void bindTag(Registry<T> registry, ResourceLocation id, Path file) throws IOException {
        List<T> values = new ArrayList<>();
        JsonParser.parseString(Files.readString(file)).getAsJsonObject().getAsJsonArray("values")
                .forEach(value -> values.add(registry.get(ResourceLocation.parse(value.getAsString()))));
        registry.bindTag(TagKey.create(registry.key(), id), values);
    }

    /** Reads each mod's config file (written with defaults when missing) and tells the mod. */
    private static void loadConfigs(boolean reloading) {
        for (ModContainer container : CONTAINERS) {
            for (ModConfig config : container.getConfigs()) {
                // Every config, of any type, is read from run/config; NeoForge keeps SERVER
                // configs in each world's serverconfig folder.
                config.getSpec().load(configDir.resolve(config.getFileName()));
                // The reload verb posts Reloading for every config, where NeoForge posts it only
                // for a config whose file changed.
                MOD_BUS.post(reloading ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
                System.out.println("config " + (reloading ? "reloaded: " : "loaded: ") + config.getFileName());
            }
        }
    }

    private ExampleHost() {}
}
