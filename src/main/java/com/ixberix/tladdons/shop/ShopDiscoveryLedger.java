/*
 * Tracks which item ids each player has discovered. One mutable set per player UUID is cached,
 * loaded lazily from the player's persistent NBT, and written back in full after each change. read
 * hands out snapshots, and reconcileInventory and copy change and save the set. forget and clear
 * drop cache entries, so the next access reloads from NBT.
 */
package com.ixberix.tladdons.shop;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Per-player discovered-item ledger stored in player persistent data. */
public final class ShopDiscoveryLedger {
    private static final String ROOT_KEY = "tladdons_shop";
    private static final String DISCOVERED_KEY = "discovered_items";
    private static final Map<UUID, Set<ResourceLocation>> CACHE = new ConcurrentHashMap<>();

    private ShopDiscoveryLedger() {}

    public static Set<ResourceLocation> read(ServerPlayer player) {
        return Set.copyOf(mutable(player));
    }

    /** Grants discovery for stacks already owned by the player. */
    public static boolean reconcileInventory(ServerPlayer player) {
        Set<ResourceLocation> discovered = mutable(player);
        boolean changed = false;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.isEmpty()) continue;
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
            // Set.add returns false for ids already known, so persistent data is rewritten only
            // when something new was found.
            if (id != null && discovered.add(id)) changed = true;
        }
        if (changed) write(player, discovered);
        return changed;
    }

    public static void copy(ServerPlayer original, ServerPlayer replacement) {
        // The original's set is copied so the two players never share one mutable set, and it
        // replaces any cache entry under the replacement's UUID.
        Set<ResourceLocation> copied = new LinkedHashSet<>(mutable(original));
        CACHE.put(replacement.getUUID(), copied);
        write(replacement, copied);
    }

    public static void forget(UUID playerId) {
        CACHE.remove(playerId);
    }

    public static void clear() {
        CACHE.clear();
    }

    private static Set<ResourceLocation> mutable(ServerPlayer player) {
        return CACHE.computeIfAbsent(player.getUUID(), ignored -> load(player));
    }

    private static Set<ResourceLocation> load(ServerPlayer player) {
        // A missing root or list reads as empty, giving a new player an empty set; entries that
        // fail to parse are skipped.
        CompoundTag root = player.getPersistentData().getCompound(ROOT_KEY);
        ListTag list = root.getList(DISCOVERED_KEY, Tag.TAG_STRING);
        Set<ResourceLocation> result = new LinkedHashSet<>();
        for (int i = 0; i < list.size(); i++) {
            ResourceLocation id = ResourceLocation.tryParse(list.getString(i));
            if (id != null) result.add(id);
        }
        return result;
    }

    private static void write(ServerPlayer player, Set<ResourceLocation> discovered) {
        ListTag list = new ListTag();
        // Ids are saved sorted as strings, so the stored list keeps a stable order whatever the
        // order of discovery.
        for (String id : new TreeSet<>(discovered.stream()
                .map(ResourceLocation::toString)
                .toList())) {
            list.add(StringTag.valueOf(id));
        }
        CompoundTag root = player.getPersistentData().getCompound(ROOT_KEY);
        root.put(DISCOVERED_KEY, list);
        // Putting the root back is required because getCompound returns a fresh detached tag when
        // the key is absent, so the first write would otherwise be lost.
        player.getPersistentData().put(ROOT_KEY, root);
    }
}
