/*
 * Drives the intellect feature through its public hooks. setUp loads the mod's English language
 * file, registers two items and two skills, and tags one skill arcane-translated and the other
 * arcane-native. It then loads a foci config, starts a server, and lets IntellectLifecycle.init
 * install its listeners before the command registration event is posted. Each entity's intellect
 * is read from its persistent "int" value. The tests cover the trueisekai intellect command, the
 * held-item foci feeding the stat bonus manager, and scaling of skill damage fired through the
 * pre-calculation event.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;
import com.ixberix.tensuraleveling.config.TensuraLevelingServerConfig;
import com.ixberix.tensuraleveling.trueisekai.intellect.arcane.TensuraAbilityWitness;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import example.ExampleHostRun;

import io.github.manasmods.manascore.network.api.util.Changeable;
import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.api.SkillEvents;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.solocraft.util.TemporaryStatBonusManager;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IntellectLifecycleTest {
    @TempDir
    static Path runDir;
    /**
     * Commands reach this dispatcher only through the RegisterCommandsEvent posted in setUp.
     */
    static final CommandDispatcher<CommandSourceStack> DISPATCHER = new CommandDispatcher<>();
    static MinecraftServer server;
    static ServerLevel level;
    static ManasSkill translated;
    static ManasSkill nativeSkill;

    @BeforeAll
    static void setUp() throws Exception {
        // The translations make getString on components return the English text the assertions
        // compare, such as focus labels and the command report.
        try (var in = new InputStreamReader(IntellectLifecycleTest.class.getResourceAsStream(
                "/assets/tensuraleveling/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Map<String, String> lang = new Gson().fromJson(in, Map.class);
            MutableComponent.TRANSLATIONS.putAll(lang);
        }
        // The stick is the configured focus. The diamond is a non-focus that a test puts on the
        // head to show other items add nothing.
        BuiltInRegistries.ITEM.register(ResourceLocation.parse("minecraft:stick"), new Item());
        BuiltInRegistries.ITEM.register(ResourceLocation.parse("minecraft:diamond"), new Item());
        translated = SkillAPI.getSkillRegistry().register(ResourceLocation.parse("tensura:fireball"), ManasSkill::new).get();
        nativeSkill = SkillAPI.getSkillRegistry().register(ResourceLocation.parse("tensura:gluttony"), ManasSkill::new).get();
        // These tags decide which skills count as translated magic for damage scaling. The
        // fireball does; the gluttony skill is native and is left alone.
        SkillAPI.getSkillRegistry().registry().bindTag(TensuraAbilityWitness.ARCANE_TRANSLATED, List.of(translated));
        SkillAPI.getSkillRegistry().registry().bindTag(TensuraAbilityWitness.ARCANE_NATIVE, List.of(nativeSkill));
        // Any test that changes the config must reload exactly this text afterwards, because the
        // spec is shared by all tests.
        loadConfig("[Intellect.Foci]\nitems = [\"minecraft:stick=10,0.5\"]\n");
        server = new MinecraftServer(runDir);
        level = server.overworld();
        // init installs event listeners, so it has to run before the commands event below is
        // posted.
        IntellectLifecycle.init();
        IntellectLifecycle.init(); // a repeat registers nothing twice
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(DISPATCHER));
    }

    static void loadConfig(String toml) throws Exception {
        Path file = Files.writeString(runDir.resolve("tl-" + toml.hashCode() + ".toml"), toml);
        TensuraLevelingServerConfig.SPEC.load(file);
    }

    /**
     * A fresh random UUID keeps players from different tests distinct.
     */
    static ServerPlayer player(String name, double intellect) {
        ServerPlayer player = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), name));
        player.getPersistentData().putDouble("int", intellect);
        return player;
    }

    /**
     * Builds a magic damage source from the attacker and attaches a default instance of the skill,
     * or none for mundane damage. It then fires the pre-calculation event and returns whatever
     * value the listeners left in the Changeable.
     */
    static float strike(Entity attacker, LivingEntity target, ManasSkill skill, float damage) {
        Changeable<Float> change = Changeable.of(damage);
        DamageSource source = new DamageSource(Holder.direct(new DamageType("magic")), attacker);
        source.tensura$setAbilityInstance(skill == null ? null : skill.createDefaultInstance());
        SkillEvents.SKILL_DAMAGE_PRE_CALCULATION.invoker().calculate(null, target, source, change);
        return change.get();
    }

    @Test
    void intellectCommandReportsSelfAndTargetThroughTheDispatcher() throws Exception {
        ServerPlayer op = player("Op", 149.6);
        LivingEntity creature = new LivingEntity();
        creature.setUUID(UUID.randomUUID());
        creature.getPersistentData().putDouble("int", 40);
        level.addFreshEntity(creature);
        CommandSourceStack source = new CommandSourceStack(server, level, op, 2);
        // The command returns intellect rounded to a whole number, 149.6 giving 150. The creature
        // looked up by UUID returns 40.
        assertEquals(150, DISPATCHER.execute("trueisekai intellect", source));
        assertEquals(40, DISPATCHER.execute("trueisekai intellect " + creature.getUUID(), source));
        assertEquals(2, source.successes.size());
        String self = source.successes.get(0).getString();
        // Intellect is shown with one decimal and the multiplier with three: 1 + 0.001 * 149.6 =
        // 1.1496, printed as x1.150.
        assertTrue(self.startsWith("Intellect of Op: 149.6 (PLAYER) | law on | Tensura magic x1.150"), self);
        // The @s selector resolves to the same player as the bare form.
        assertEquals(150, DISPATCHER.execute("trueisekai intellect @s", source));
    }

    @Test
    void intellectCommandRefusals() {
        ServerPlayer user = player("User", 10);
        // Permission level 1 is too low. The console source has level 4 but no entity for the self
        // form. The op source is used for the selector and lookup failures.
        CommandSourceStack noPermission = new CommandSourceStack(server, level, user, 1);
        CommandSourceStack console = new CommandSourceStack(server, level, null, 4);
        CommandSourceStack op = new CommandSourceStack(server, level, user, 2);
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("trueisekai intellect", noPermission));
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("trueisekai intellect", console));
        // A selector that can match many entities is refused for this argument.
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("trueisekai intellect @e", op));
        // A UUID matching no loaded entity is a syntax error, not a zero result.
        assertThrows(CommandSyntaxException.class, () -> DISPATCHER.execute("trueisekai intellect " + UUID.randomUUID(), op));
        // No refusal produces success feedback on either source.
        assertTrue(op.successes.isEmpty() && console.successes.isEmpty());
    }

    @Test
    void fociAddTemporaryIntellectThroughTheStatBonusManager() {
        ServerPlayer holder = player("Holder", 20);
        holder.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:stick"))));
        holder.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:stick"))));
        holder.setItemSlot(EquipmentSlot.HEAD, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:diamond"))));
        // each stick: 10 + floor(20 * 0.5) = 20
        assertEquals(60.0, TemporaryStatBonusManager.effectiveIntelligence(holder));
        // Intellect.own also reports 60, so it includes the temporary focus bonus, not just the
        // stored base.
        assertEquals(60.0, Intellect.own(holder));

        List<String> seen = new ArrayList<>();
        // collect is given the base value 20 and reports each contribution to the callback. Ids
        // follow intellect_focus/slot/namespace/path, main hand first, with nothing for the head.
        IntellectFoci.collect(holder, TemporaryStatBonusManager.Stat.INTELLIGENCE, 20,
                (id, label, amount) -> seen.add(id + " " + label.getString() + " " + amount));
        assertEquals(List.of("tensuraleveling:intellect_focus/mainhand/minecraft/stick Intellect focus: stick 20.0",
                "tensuraleveling:intellect_focus/offhand/minecraft/stick Intellect focus: stick 20.0"), seen);
    }

    @Test
    void fociIgnoreOtherStatsAndNonPlayers() {
        LivingEntity mob = new LivingEntity();
        mob.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:stick"))));
        ServerPlayer holder = player("Holder", 20);
        holder.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:stick"))));
        List<Double> seen = new ArrayList<>();
        // A plain LivingEntity holding a stick gets no focus, and a player gets none when another
        // stat is asked for.
        IntellectFoci.collect(mob, TemporaryStatBonusManager.Stat.INTELLIGENCE, 20, (id, label, amount) -> seen.add(amount));
        IntellectFoci.collect(holder, TemporaryStatBonusManager.Stat.STRENGTH, 20, (id, label, amount) -> seen.add(amount));
        assertEquals(List.of(), seen);
    }

    @Test
    void translatedSkillDamageScalesByCasterIntellectThroughSkillEvents() {
        // default Tensura curve: 1 + 0.001 * 300 = 1.3, under the 1.5 cap; applied once despite two init calls
        assertEquals(13.0f, strike(player("Caster", 300), new LivingEntity(), translated, 10f), 1e-4);
        // At 5000 intellect the curve would reach 6.0, so the 1.5 cap applies and 10 becomes 15.
        assertEquals(15.0f, strike(player("Sage", 5000), new LivingEntity(), translated, 10f), 1e-4);
    }

    @Test
    void skillDamageLeftAloneForNativeMundaneZeroAndDisabledLaw() throws Exception {
        ServerPlayer caster = player("Caster", 300);
        // Native-skill damage, damage with no ability instance, and zero damage all pass through
        // unchanged.
        assertEquals(10f, strike(caster, new LivingEntity(), nativeSkill, 10f));
        assertEquals(10f, strike(caster, new LivingEntity(), null, 10f));
        assertEquals(0f, strike(caster, new LivingEntity(), translated, 0f));
        // With the arcane authorship law off, even the translated fireball is not scaled. The
        // finally block restores the setUp text so other tests keep the foci and the law on.
        loadConfig("[Intellect.Arcane_authorship]\nenabled = false\n");
        try {
            assertEquals(10f, strike(caster, new LivingEntity(), translated, 10f));
        } finally {
            loadConfig("[Intellect.Foci]\nitems = [\"minecraft:stick=10,0.5\"]\n");
        }
    }

    @Test
    void shippedArcaneTranslatedTagEmpowersATensuraSpellInTheExampleHost() throws Exception {
        // Runs a scripted session in the example host with the mod's shipped data. The transcript
        // must show the same 10 to 13 scaling at 300 intellect, followed by the goblin's health
        // after the hit.
        String printed = ExampleHostRun.run("login", "int 300", "spawn tensura:goblin 3 0 0", "skillhurt tensura:fireball 10");
        // the mod's data/tensuraleveling/tags/manascore/skills/arcane_translated.json names the fireball
        assertTrue(printed.contains("skill damage: 10.0 -> 13.0\ngoblin health: 7.0"), printed);
    }
}
