/*
 * Feeds equipment-based Intellect bonuses into the shared stat-bonus manager. On each Intellect
 * query for a player, collect scans the six listed slots and matches each non-empty stack's item
 * id against the focus table from entries(). It hands every nonzero, finite bonus to the sink.
 * entries() keeps the last config list and its parse in two static fields, so the table is rebuilt
 * only when the list changes.
 */
package com.ixberix.tensuraleveling.trueisekai.intellect;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.solocraft.util.TemporaryStatBonusManager;

/**
 * Intellect foci: equipment that augments Intellect. Contributions are handed to
 * {@link TemporaryStatBonusManager} through {@link #collect}, one per equipped item whose registry id
 * has a configured focus entry.
 */
public final class IntellectFoci {

    /**
     * Key under which collect is registered with TemporaryStatBonusManager; the per-item
     * contribution ids built in collect share its namespace but not its path.
     */
    public static final ResourceLocation PROVIDER_ID =
        ResourceLocation.fromNamespaceAndPath("tensuraleveling", "intellect_foci");

    /** Every equipment slot that can carry a focus. */
    private static final EquipmentSlot[] SLOTS = {
        EquipmentSlot.MAINHAND, EquipmentSlot.OFFHAND,
        EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET
    };

    /** Last raw config list we parsed, and the parse of it — re-parsed only when the config list changes. */
    private static volatile List<? extends String> cachedRaw = List.of();
    /**
     * Replaced together with cachedRaw in entries(); an empty config list equals the initial empty
     * value, so it is never parsed.
     */
    private static volatile List<IntellectFocusEntry> cachedParsed = List.of();

    private IntellectFoci() {}

    /**
     * Held-item Intellect collector, registered via {@link IntellectLifecycle}. Adds one contribution
     * per equipped item and matching focus entry; the contribution is {@code flat + floor(base * percent)}.
     * Non-player entities contribute nothing.
     */
    public static void collect(Entity entity, TemporaryStatBonusManager.Stat stat, double base,
                               TemporaryStatBonusManager.BonusSink sink) {
        // Every other stat returns before the entity is even inspected.
        if (stat != TemporaryStatBonusManager.Stat.INTELLIGENCE) return;
        if (!(entity instanceof Player player)) {
            return;
        }

        // No configured foci, so skip the per-slot scan entirely.
        List<IntellectFocusEntry> foci = entries();
        if (foci.isEmpty()) return;

        // The same item in two slots matches twice and contributes twice, kept apart because the
        // slot name is part of the contribution id; two entries for one item also both contribute.
        for (EquipmentSlot slot : SLOTS) {
            ItemStack stack = player.getItemBySlot(slot);
            if (stack.isEmpty()) continue;

            ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            for (IntellectFocusEntry focus : foci) {
                if (!focus.item().equals(id)) continue;

                double bonus = focus.bonus(base);
                // A non-finite base gives a NaN or infinite bonus, which is skipped rather than
                // passed to the sink.
                if (bonus == 0.0 || !Double.isFinite(bonus)) continue;

                // Example: a stick in the off hand builds the id
                // tensuraleveling:intellect_focus/offhand/minecraft/stick.
                sink.add(
                    ResourceLocation.fromNamespaceAndPath(
                        "tensuraleveling",
                        "intellect_focus/" + slot.getName() + "/" + id.getNamespace() + "/" + id.getPath()
                    ),
                    Component.translatable("tensuraleveling.intellect.focus", stack.getHoverName()),
                    bonus
                );
            }
        }
    }

    /**
     * The parsed focus table, re-parsed only when the config list changes — the common case is one
     * reference compare, with {@link Objects#equals} as the fall-back for an equal but new list.
     */
    public static List<IntellectFocusEntry> entries() {
        List<? extends String> raw = IntellectConfig.focusEntries();
        // The reference check skips an element-wise compare when the config returns the same list
        // object; the equals check avoids a re-parse when it returns an equal copy.
        if (raw != cachedRaw && !Objects.equals(raw, cachedRaw)) {
            cachedParsed = IntellectFocusEntry.parseAll(raw);
            cachedRaw = raw;
        }
        return cachedParsed;
    }
}
