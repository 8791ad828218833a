/*
 * Sets the EP economy components on weapon stacks from the SLR rosters, both when a stack is first
 * enrolled and when it evolves. prepareInitial decides whether a stack is fresh, clearing a
 * zero-cap seal if needed. afterInitial takes that result as wasFresh and, once EP is present,
 * overwrites EP, durability, gain, cap and evolution target from the current config. Around an
 * evolution, snapshot captures the cap and gain beforehand, and afterEvolution either restores
 * them or applies the new rank's entry. Every write is gated on exactly one gear_existence
 * registry entry with positive maxEP for the item id.
 */
package com.ixberix.tensuraleveling.trueisekai.gear;

import io.github.manasmods.tensura.data.existence.gear.GearExistenceData;
import io.github.manasmods.tensura.registry.data.TensuraCustomData;
import io.github.manasmods.tensura.registry.item.misc.TensuraDataComponents;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Correct one-shot SOLOLEVELING enrollment and safe resolved-entry evolution. */
public final class SlrWeaponExistence {
    private static final Logger LOGGER = LoggerFactory.getLogger(SlrWeaponExistence.class);

    // ---- First enrollment
    public static boolean prepareInitial(Level level, ItemStack stack) {
        // Returns true only for a roster weapon with exactly one native entry that, after any seal
        // is cleared, holds neither MAX_EP nor EP.
        ResourceLocation id = stackId(stack);
        boolean generic = SlrWeaponRoster.member(id) != null;
        boolean unique = SlrUniqueWeaponRoster.member(id) != null;
        if (!generic && !unique) {
            return false;
        }
        // Since && binds tighter than ||, this rejects a unique weapon while unique EP is off, and
        // also any weapon without exactly one native entry.
        if (unique && !SlrWeaponConfig.uniqueWeaponEPEnabled()
                || !hasOneNativeEntry(level, id)) {
            return false;
        }
        SlrWeaponConfig.Settings settings = SlrWeaponConfig.current();
        // A max-EP-0 stack that carries no other economy state is treated as a
        // legacy seal when seal repair is enabled.
        boolean preExistingSeal = settings.repairLegacySeals()
                && Double.valueOf(0).equals(stack.get(TensuraDataComponents.MAX_EP.get()))
                && !stack.has(TensuraDataComponents.EP.get())
                && !stack.has(TensuraDataComponents.EP_GAIN.get())
                && !stack.has(TensuraDataComponents.EP_DURABILITY.get())
                && !stack.has(TensuraDataComponents.EVOLUTION.get())
                && !stack.has(TensuraDataComponents.UNIQUE_EVOLUTIONS.get());
        // Clear the seal so the stack counts as fresh.
        if (preExistingSeal) {
            stack.remove(TensuraDataComponents.MAX_EP.get());
        }
        // Any remaining MAX_EP, or any EP, means the stack was already enrolled, so it is not
        // fresh.
        return !stack.has(TensuraDataComponents.MAX_EP.get())
                && !stack.has(TensuraDataComponents.EP.get());
    }
    public static void afterInitial(Level level, ItemStack stack, boolean wasFresh) {
        // Acts only on a stack reported fresh that now has EP, so a stack that already held EP is
        // never reseeded.
        if (!wasFresh || !stack.has(TensuraDataComponents.EP.get())) {
            return;
        }
        ResourceLocation id = stackId(stack);
        if (!hasOneNativeEntry(level, id)) {
            // Without exactly one native entry, leave the stack untouched.
            return;
        }
        // The generic roster is checked first, so an id present on both rosters is handled as a
        // rank weapon.
        SlrWeaponRoster.Member generic = SlrWeaponRoster.member(id);
        if (generic != null) {
            applyRankEntry(level, stack, generic, false);
            return;
        }
        SlrUniqueWeaponRoster.Member unique = SlrUniqueWeaponRoster.member(id);
        if (unique != null && SlrWeaponConfig.uniqueWeaponEPEnabled()) {
            applyUniqueEntry(stack, unique);
        }
    }

    // ---- Evolution
    /** True for a non-E roster weapon with EP whose evolution target is its own id. */
    public static boolean isRealEvolutionEntry(Level level, ItemStack stack) {
        // The EVOLUTION target must equal the stack's own id, so a stack whose target names the
        // next rank is not counted.
        SlrWeaponRoster.Member member = member(stack);
        return member != null && member.rank() != SlrWeaponRoster.Rank.E
                && hasOneNativeEntry(level, member) && member.id().equals(stack.get(TensuraDataComponents.EVOLUTION.get()))
                && stack.has(TensuraDataComponents.EP.get());
    }
    // ---- Native-state snapshots
    public record NativeSnapshot(Double maximumEP, Double gain) {
    }
    /**
     * Returns null for items on neither roster or for stacks without EP; either field is null when
     * its component is absent.
     */
    public static NativeSnapshot snapshot(ItemStack stack) {
        ResourceLocation id = stackId(stack);
        if (SlrWeaponRoster.member(id) == null && SlrUniqueWeaponRoster.member(id) == null
                || !stack.has(TensuraDataComponents.EP.get())) {
            return null;
        }
        return new NativeSnapshot(stack.get(TensuraDataComponents.MAX_EP.get()),
                stack.get(TensuraDataComponents.EP_GAIN.get()));
    }
    /**
     * With enteringRank false, the evolved stack gets back its pre-evolution cap and gain; with
     * true, wear is rescaled and the rank entry is reapplied while current EP is kept.
     */
    public static void afterEvolution(Level level, ItemStack stack, boolean enteringRank, NativeSnapshot previous) {
        ResourceLocation id = stackId(stack);
        SlrWeaponRoster.Member member = SlrWeaponRoster.member(id);
        if (member == null && SlrUniqueWeaponRoster.member(id) == null || !hasOneNativeEntry(level, id)) {
            return;
        }
        if (!enteringRank) {
            // Keep the evolved state; restore only the cap and gain from before.
            if (previous != null && previous.maximumEP() != null && previous.maximumEP() > 0) {
                stack.set(TensuraDataComponents.MAX_EP.get(), previous.maximumEP());
                if (previous.gain() != null) {
                    stack.set(TensuraDataComponents.EP_GAIN.get(), previous.gain());
                }
            }
            return;
        }
        // Unique weapons have no rank entry to apply, so the entering path stops here.
        if (member == null) {
            return;
        }
        // evolved=true below leaves EP and EP durability untouched, and only gain, target and cap
        // are rewritten.
        normalizeWear(stack, member);
        applyRankEntry(level, stack, member, true);
    }
    // ---- Shared application
    private static void applyUniqueEntry(ItemStack stack, SlrUniqueWeaponRoster.Member unique) {
        SlrWeaponConfig.Settings settings = SlrWeaponConfig.current();
        double initial = settings.initialEP(unique.economyRank());
        stack.set(TensuraDataComponents.EP.get(), initial);
        stack.set(TensuraDataComponents.EP_DURABILITY.get(), initial);
        stack.set(TensuraDataComponents.EP_GAIN.get(), settings.gain(unique.economyRank()));
        // Unique weapons always take the terminal cap, as they get no next rank.
        stack.set(TensuraDataComponents.MAX_EP.get(), (double) settings.terminalEpCap());
        // Unique weapons get no evolution target.
        stack.remove(TensuraDataComponents.EVOLUTION.get());
    }
    private static void applyRankEntry(Level level, ItemStack stack, SlrWeaponRoster.Member member, boolean evolved) {
        SlrWeaponConfig.Settings settings = SlrWeaponConfig.current();
        SlrWeaponRoster.Rank rank = member.rank();
        if (!evolved) {
            // Seed EP and EP durability from the rank's starting value.
            stack.set(TensuraDataComponents.EP.get(), (double) settings.initialEP(rank));
            stack.set(TensuraDataComponents.EP_DURABILITY.get(), (double) settings.initialEP(rank));
        }
        stack.set(TensuraDataComponents.EP_GAIN.get(), settings.gain(rank));
        // Clear any pending target before choosing this rank's cap.
        stack.remove(TensuraDataComponents.EVOLUTION.get());
        // The terminal cap stays in force for S, when rank evolution is off, when the A-rank roll
        // fails, or when the next item is missing.
        int cap = settings.terminalEpCap();
        if (rank == SlrWeaponRoster.Rank.A) {
            // One roll per call: with aToSChance 0.25, a roll of 0.1 passes and 0.3 fails.
            boolean eligible = settings.enableRankEvolution()
                    && level.getRandom().nextDouble() < settings.aToSChance();
            // EVOLUTION is written only when the target exists, so on failure the target stays
            // cleared from the remove above.
            if (eligible && setValidDestination(stack, SlrWeaponRoster.next(member))) {
                cap = settings.aToS();
            }
        } else if (rank != SlrWeaponRoster.Rank.S && settings.enableRankEvolution()
                && setValidDestination(stack, SlrWeaponRoster.next(member))) {
            // Ranks E to B take the config's nextThreshold for their current rank as the cap.
            cap = settings.nextThreshold(rank);
        }
        stack.set(TensuraDataComponents.MAX_EP.get(), (double) cap);
    }
    private static boolean hasOneNativeEntry(Level level, SlrWeaponRoster.Member member) {
        return hasOneNativeEntry(level, member.id());
    }
    private static boolean hasOneNativeEntry(Level level, ResourceLocation id) {
        if (id == null) {
            return false;
        }
        // registryOrThrow throws if the gear_existence registry is absent from this level's
        // registry access.
        Registry<GearExistenceData> registry = level.registryAccess().registryOrThrow(TensuraCustomData.GEAR_EXISTENCE);
        int count = 0;
        // Scans every entry; entries with zero maxEP are ignored, so they never cause ambiguity.
        for (GearExistenceData entry : registry) {
            if (id.equals(entry.gear()) && entry.maxEP() > 0) {
                count++;
            }
        }
        if (count > 1) {
            // Ambiguous entries: neither is treated as authoritative.
            LOGGER.warn("SLR gear entry {} has {} conflicting gear_existence entries; ignoring TL rank override", id,
                    count);
        }
        // Both zero matches and two or more matches give false.
        return count == 1;
    }
    private static boolean setValidDestination(ItemStack stack, SlrWeaponRoster.Member next) {
        if (next == null) {
            return false;
        }
        Optional<Item> registered = BuiltInRegistries.ITEM.getOptional(next.id());
        // An empty lookup or an air result counts as a missing target.
        if (registered.isEmpty() || registered.get() == Items.AIR) {
            LOGGER.warn("SLR weapon evolution target {} missing; this item remains in its present rank", next.id());
            return false;
        }
        stack.set(TensuraDataComponents.EVOLUTION.get(), next.id());
        return true;
    }
    /**
     * Rescales the stack's damage from the previous rank's max durability to
     * its current max, keeping the same wear proportion.
     */
    private static void normalizeWear(ItemStack evolved, SlrWeaponRoster.Member member) {
        SlrWeaponRoster.Member previous = SlrWeaponRoster.previous(member);
        if (previous == null || evolved.getDamageValue() == 0) {
            return;
        }
        Optional<Item> oldItem = BuiltInRegistries.ITEM.getOptional(previous.id());
        if (oldItem.isEmpty()) {
            return;
        }
        // A new stack of the previous rank's item is built only to read that item's default max
        // damage.
        int previousMaximum = new ItemStack(oldItem.get()).getMaxDamage();
        int newMaximum = evolved.getMaxDamage();
        if (previousMaximum <= 0 || newMaximum <= 0 || previousMaximum == newMaximum) {
            return;
        }
        // Negative stored damage is treated as 0.
        int oldDamage = Math.max(0, evolved.getOrDefault(DataComponents.DAMAGE, 0));
        // Computed in double and rounded: damage 100 with old max 500 and new max 1000 gives
        // round(100*1000/500) = 200.
        long scaled = Math.round((double) oldDamage * newMaximum / previousMaximum);
        // Clamping to newMaximum-1 means the rescaled damage never reaches the full max.
        evolved.setDamageValue((int) Math.max(0, Math.min(scaled, newMaximum - 1)));
    }
    /**
     * True for a fresh unique weapon with unique EP disabled whose only native
     * gear_existence entries are this mod's own.
     */
    public static boolean skipNativeUniqueEnrollment(Level level, ItemStack stack) {
        // Returns false for empty or non-unique stacks, when unique EP is enabled, or when the
        // stack already has MAX_EP or EP.
        ResourceLocation id = stackId(stack);
        if (id == null || SlrUniqueWeaponRoster.member(id) == null
                || SlrWeaponConfig.uniqueWeaponEPEnabled()
                || stack.has(TensuraDataComponents.MAX_EP.get())
                || stack.has(TensuraDataComponents.EP.get())) {
            return false;
        }
        Registry<GearExistenceData> registry = level.registryAccess().registryOrThrow(TensuraCustomData.GEAR_EXISTENCE);
        // The id's namespace is dropped: a gear id ending in path blade maps to
        // tensuraleveling:sololeveling/blade.
        ResourceLocation ownedKey = ResourceLocation.fromNamespaceAndPath(
                "tensuraleveling", "sololeveling/" + id.getPath());
        boolean foundOwnEntry = false;
        for (GearExistenceData entry : registry) {
            if (id.equals(entry.gear()) && entry.maxEP() > 0) {
                // Compares the entry's own registry key, not its gear, so any positive entry under
                // another key vetoes the skip.
                if (!ownedKey.equals(registry.getKey(entry))) {
                    // Another entry claims this gear; leave it alone.
                    return false;
                }
                foundOwnEntry = true;
            }
        }
        // False when no positive entry for this gear exists at all.
        return foundOwnEntry;
    }
    private static ResourceLocation stackId(ItemStack stack) {
        // An empty stack yields a null id, which makes the roster lookups miss and
        // hasOneNativeEntry return false.
        return stack.isEmpty() ? null : BuiltInRegistries.ITEM.getKey(stack.getItem());
    }
    private static SlrWeaponRoster.Member member(ItemStack stack) {
        return SlrWeaponRoster.member(stackId(stack));
    }
    private SlrWeaponExistence() {}
}
