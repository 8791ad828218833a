/*
 * Checks the hooks that SlrWeaponExistence runs around the Tensura gear handler, calling them in
 * their wrapping order. The setup registers the Solo Leveling rank items and a vanilla stick once
 * for the whole class. config() loads server settings from a temporary TOML file, and level()
 * builds a world whose gear existence registry holds the given triples. Each test runs initiate()
 * or evolve() on a fresh stack and checks the EP data components left on it. Config values carry
 * over between tests, so each test loads the settings it relies on.
 */
package com.ixberix.tensuraleveling.trueisekai.gear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixberix.tensuraleveling.config.TensuraLevelingServerConfig;

import io.github.manasmods.tensura.data.existence.gear.GearExistenceData;
import io.github.manasmods.tensura.handler.GearHandler;
import io.github.manasmods.tensura.registry.data.TensuraCustomData;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SlrWeaponExistenceTest {
    /**
     * Shared by every test. Files are named by content hash, so loading the same TOML twice
     * rewrites one file instead of adding another.
     */
    @TempDir
    static Path dir;

    @BeforeAll
    static void items() {
        // The chain dagger's next-rank item is not among these, and the terminal-cap case in
        // firstEntryBranches relies on that.
        for (String path : new String[] {"c_tier_sword", "b_tier_sword", "a_tier_sword", "dagger_chain_c",
                "knight_killer", "mythic_dagger"}) {
            BuiltInRegistries.ITEM.register(sl(path), new Item());
        }
        // The stick sits in the minecraft namespace and serves as gear the SLR logic must leave
        // alone.
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace("stick"), new Item());
    }

    static ResourceLocation sl(String path) {
        return ResourceLocation.fromNamespaceAndPath("sololeveling", path);
    }

    static ItemStack stack(ResourceLocation id) {
        return new ItemStack(BuiltInRegistries.ITEM.get(id));
    }

    /**
     * Writes the text into the temp directory, names the file by the text's hash code, and loads
     * it into the shared server spec, replacing the values every later test sees.
     */
    static void config(String toml) throws Exception {
        TensuraLevelingServerConfig.SPEC.load(Files.writeString(dir.resolve(toml.hashCode() + ".toml"), toml));
    }

    /** gear_existence entries as key, gear id, max EP. */
    static Level level(Object... entries) {
        // Entries are read three at a time: key string, gear id, then a boxed Double. A count not
        // divisible by three overruns the array, and an int literal such as 5000 fails the cast,
        // hence the 5000.0D arguments.
        Level level = new Level();
        Registry<GearExistenceData> registry = new Registry<>(TensuraCustomData.GEAR_EXISTENCE);
        for (int i = 0; i < entries.length; i += 3) {
            registry.register(ResourceLocation.parse((String) entries[i]),
                    new GearExistenceData((ResourceLocation) entries[i + 1], (Double) entries[i + 2]));
        }
        // Attaching the registry to the level's registry access is what lets code given this level
        // find the entries.
        level.registryAccess().add(registry);
        return level;
    }

    /** GearHandler.initiateGearExistence as the mixin wraps it. */
    static void initiate(Level level, ItemStack stack) {
        // A true result skips enrollment entirely, so neither the handler nor afterInitial runs
        // and the stack gets no EP components, as the disabled-switch case checks.
        if (SlrWeaponExistence.skipNativeUniqueEnrollment(level, stack)) {
            return;
        }
        // prepareInitial has to run before the native handler. Its result records whether this is
        // the stack's first entry, which afterInitial needs once the handler has written its own
        // values.
        boolean firstEntry = SlrWeaponExistence.prepareInitial(level, stack);
        GearHandler.initiateGearExistence(level, stack);
        SlrWeaponExistence.afterInitial(level, stack, firstEntry);
    }

    /** GearHandler.initiateGearEvolution as the mixin wraps it. */
    static void evolve(Level level, ItemStack stack) {
        // The snapshot is taken before the handler changes the stack, so afterEvolution can put
        // back the prior cap and gain when the evolution is not a real rank entry.
        SlrWeaponExistence.NativeSnapshot previous = SlrWeaponExistence.snapshot(stack);
        boolean entering = SlrWeaponExistence.isRealEvolutionEntry(level, stack);
        GearHandler.initiateGearEvolution(level, stack);
        SlrWeaponExistence.afterEvolution(level, stack, entering, previous);
    }

    @Test
    void firstEntrySeedsTheRankFromConfigOnce() throws Exception {
        // Only the C-to-B threshold is overridden. It becomes the 11000 MAX_EP below, replacing
        // the native 5000 cap from the registry entry.
        config("[SlrWeaponExistence.EpThresholds]\ncToB = 11000\n");
        Level level = level("tensuraleveling:sololeveling/c_tier_sword", sl("c_tier_sword"), 5000.0D);
        ItemStack sword = stack(sl("c_tier_sword"));

        initiate(level, sword);

        // Seeded values: EP and EP durability start at 6000, gain is 0.020, the evolution target
        // is the B-rank sword, and the cap comes from config.
        assertEquals(6000.0D, sword.get(TensuraDataComponents.EP.get()));
        assertEquals(6000.0D, sword.get(TensuraDataComponents.EP_DURABILITY.get()));
        assertEquals(0.020D, sword.get(TensuraDataComponents.EP_GAIN.get()));
        assertEquals(sl("b_tier_sword"), sword.get(TensuraDataComponents.EVOLUTION.get()));
        assertEquals(11000.0D, sword.get(TensuraDataComponents.MAX_EP.get()));

        // A second initiate on a stack that already carries SLR data must not reseed it, so the
        // raised EP of 7000 survives.
        sword.set(TensuraDataComponents.EP.get(), 7000.0D);
        initiate(level, sword);
        assertEquals(7000.0D, sword.get(TensuraDataComponents.EP.get()));
    }

    @Test
    void firstEntryBranches() throws Exception {
        config("");
        // dagger_chain_c gets two positive entries, 5000 under the mod's key and 9000 under
        // another namespace, which makes its enrollment ambiguous.
        Level level = level("tensuraleveling:sololeveling/c_tier_sword", sl("c_tier_sword"), 5000.0D,
                "tensuraleveling:sololeveling/dagger_chain_c", sl("dagger_chain_c"), 5000.0D,
                "other:dagger_chain_c", sl("dagger_chain_c"), 9000.0D);

        ItemStack stick = stack(ResourceLocation.withDefaultNamespace("stick"));
        // For non-SLR gear the handler leaves a zero cap and no EP, and snapshot returns null.
        initiate(level, stick);
        assertEquals(0.0D, stick.get(TensuraDataComponents.MAX_EP.get()));
        assertFalse(stick.has(TensuraDataComponents.EP.get()));
        assertNull(SlrWeaponExistence.snapshot(stick));

        // An old zero-cap seal is repaired into a fresh rank entry.
        ItemStack sealed = stack(sl("c_tier_sword"));
        // A stored zero cap mimics an old seal. initiate treats the stack as a new rank entry,
        // giving 6000 EP and the default 10000 cap.
        sealed.set(TensuraDataComponents.MAX_EP.get(), 0.0D);
        initiate(level, sealed);
        assertEquals(6000.0D, sealed.get(TensuraDataComponents.EP.get()));
        assertEquals(10000.0D, sealed.get(TensuraDataComponents.MAX_EP.get()));

        // Two positive native entries: native values stand.
        ItemStack ambiguous = stack(sl("dagger_chain_c"));
        // With the ambiguous pair, SLR seeding stays out, and the handler's 0 EP and 5000 cap
        // remain.
        initiate(level, ambiguous);
        assertEquals(0.0D, ambiguous.get(TensuraDataComponents.EP.get()));
        assertEquals(5000.0D, ambiguous.get(TensuraDataComponents.MAX_EP.get()));

        // The next rank's item is absent: no target, terminal cap.
        ItemStack dagger = stack(sl("dagger_chain_c"));
        // The level holds a single unrelated entry for the dagger. Because the next rank's item is
        // not registered, EVOLUTION stays unset and MAX_EP takes the terminal 2,000,000.
        initiate(level("a:b", sl("dagger_chain_c"), 1.0D), dagger);
        assertFalse(dagger.has(TensuraDataComponents.EVOLUTION.get()));
        assertEquals(2_000_000.0D, dagger.get(TensuraDataComponents.MAX_EP.get()));

        // A bare Level carries no gear existence registry, which prepareInitial reports as an
        // illegal state.
        assertThrows(IllegalStateException.class,
                () -> SlrWeaponExistence.prepareInitial(new Level(), stack(sl("c_tier_sword"))));
    }

    @Test
    void uniqueWeaponsFollowTheirSwitch() throws Exception {
        // mythic_dagger also gets an 8000 entry under a pack namespace, which is the foreign claim
        // tested last.
        Level level = level("tensuraleveling:sololeveling/knight_killer", sl("knight_killer"), 5000.0D,
                "tensuraleveling:sololeveling/mythic_dagger", sl("mythic_dagger"), 5000.0D,
                "pack:mythic_dagger", sl("mythic_dagger"), 8000.0D);

        // With default settings the knight killer is seeded with 10000 EP, a 0.025 gain and the
        // terminal 2,000,000 cap.
        config("");
        ItemStack enrolled = stack(sl("knight_killer"));
        initiate(level, enrolled);
        assertEquals(10000.0D, enrolled.get(TensuraDataComponents.EP.get()));
        assertEquals(0.025D, enrolled.get(TensuraDataComponents.EP_GAIN.get()));
        assertEquals(2_000_000.0D, enrolled.get(TensuraDataComponents.MAX_EP.get()));

        // With the switch off, skipNativeUniqueEnrollment short-circuits initiate, so even the
        // handler never writes MAX_EP.
        config("[SlrWeaponExistence]\nenableUniqueWeaponEP = false\n");
        ItemStack skipped = stack(sl("knight_killer"));
        initiate(level, skipped);
        assertFalse(skipped.has(TensuraDataComponents.MAX_EP.get()));

        // A foreign entry claims the gear, so native enrollment runs untouched.
        ItemStack foreign = stack(sl("mythic_dagger"));
        // The switch is still off here, yet native enrollment runs for the foreign-claimed dagger
        // and leaves a 5000 cap and zero EP.
        initiate(level, foreign);
        assertEquals(5000.0D, foreign.get(TensuraDataComponents.MAX_EP.get()));
        assertEquals(0.0D, foreign.get(TensuraDataComponents.EP.get()));
    }

    @Test
    void evolutionReappliesOnlyARealRankEntry() throws Exception {
        config("");
        Level level = level("a:b_tier_sword", sl("b_tier_sword"), 50000.0D);
        ItemStack entering = stack(sl("b_tier_sword"));
        // EVOLUTION still names b_tier_sword itself, with 12000 EP over the old 10000 cap. A
        // target equal to the item is what makes this a real rank entry.
        entering.set(TensuraDataComponents.EP.get(), 12000.0D);
        entering.set(TensuraDataComponents.MAX_EP.get(), 10000.0D);
        entering.set(TensuraDataComponents.EVOLUTION.get(), sl("b_tier_sword"));

        evolve(level, entering);

        // After entry, EP stays at 12000, gain becomes 0.025, the next target is the A-rank sword,
        // and the cap rises to 18000.
        assertEquals(12000.0D, entering.get(TensuraDataComponents.EP.get()));
        assertEquals(0.025D, entering.get(TensuraDataComponents.EP_GAIN.get()));
        assertEquals(sl("a_tier_sword"), entering.get(TensuraDataComponents.EVOLUTION.get()));
        assertEquals(18000.0D, entering.get(TensuraDataComponents.MAX_EP.get()));

        // A target naming another item is not a rank entry: the prior cap and gain come back.
        ItemStack passing = stack(sl("b_tier_sword"));
        // This EVOLUTION names the C-rank sword, a different item, so the entry check fails.
        passing.set(TensuraDataComponents.EP.get(), 18000.0D);
        passing.set(TensuraDataComponents.MAX_EP.get(), 18000.0D);
        passing.set(TensuraDataComponents.EP_GAIN.get(), 0.5D);
        passing.set(TensuraDataComponents.EVOLUTION.get(), sl("c_tier_sword"));
        assertFalse(SlrWeaponExistence.isRealEvolutionEntry(level, passing));
        // Even against a level with a 90000 C-rank entry, the 18000 cap and 0.5 gain from the
        // snapshot come back.
        evolve(level("a:b", sl("b_tier_sword"), 1.0D, "a:c", sl("c_tier_sword"), 90000.0D), passing);
        assertEquals(18000.0D, passing.get(TensuraDataComponents.MAX_EP.get()));
        assertEquals(0.5D, passing.get(TensuraDataComponents.EP_GAIN.get()));
    }
}
