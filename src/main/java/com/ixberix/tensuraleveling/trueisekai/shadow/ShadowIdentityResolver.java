/*
 * Maps a shadow body entity to a continuity key by reading the owner's and the body's persistent
 * NBT. A body resolves only on the server, and only when its stored owner matches and its stored
 * generation equals the owner's current reset generation. The owner's roster entry for the body's
 * roster id must also name this body's UUID as summoned. The key is owner UUID, generation and
 * roster id, and the roster entry's type is carried alongside it.
 */
package com.ixberix.tensuraleveling.trueisekai.shadow;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.solocraft.util.ShadowMonarchManager;

public final class ShadowIdentityResolver {
    private static final String ROOT = "sololeveling_shadow_monarch";
    private static final String SHADOWS = "shadows";
    private static final String ID = "id";
    private static final String SUMMONED = "summoned";
    private static final String OWNER = "sl_shadow_owner";
    private static final String GENERATION = "sl_shadow_generation";
    private static final String RESET_GENERATION = "sl_shadow_reset_generation";
    private static final String TYPE = "type";

    private ShadowIdentityResolver() {
    }

    /**
     * Used when the owner is unknown. It needs a server level, an owner UUID from the shadow
     * manager and that owner online; an offline owner gives empty.
     */
    public static Optional<ResolvedShadow> resolveCurrent(Entity body) {
        if (body == null || body.level().isClientSide() || !(body.level() instanceof ServerLevel level)) {
            return Optional.empty();
        }
        UUID ownerId = ShadowMonarchManager.getShadowOwnerUUID(body);
        if (ownerId == null) {
            return Optional.empty();
        }
        ServerPlayer owner = level.getServer().getPlayerList().getPlayer(ownerId);
        return owner == null ? Optional.empty() : resolveCurrent(owner, body);
    }

    public static Optional<ResolvedShadow> resolveCurrent(Player owner, Entity body) {
        if (owner == null || body == null || body.level().isClientSide()) {
            return Optional.empty();
        }
        CompoundTag bodyData = body.getPersistentData();
        // The body must carry an owner UUID equal to this player's and a generation stored as a
        // long; a generation stored as another number type fails the TAG_LONG check.
        if (!bodyData.hasUUID(OWNER) || !owner.getUUID().equals(bodyData.getUUID(OWNER))
                || !bodyData.contains(GENERATION, Tag.TAG_LONG)) {
            return Optional.empty();
        }
        String rosterId = ShadowMonarchManager.getShadowRosterId(body);
        if (rosterId == null || rosterId.isBlank()) {
            return Optional.empty();
        }
        long generation = bodyData.getLong(GENERATION);
        // A body whose stored generation differs from the owner's current one, e.g. 2 against 3,
        // does not resolve.
        if (generation != currentGeneration(owner)) {
            return Optional.empty();
        }
        CompoundTag roster = findRosterEntry(owner, rosterId);
        // The roster entry must name this exact entity as summoned, so another body carrying the
        // same roster id is rejected.
        if (roster == null || !roster.hasUUID(SUMMONED)
                || !body.getUUID().equals(roster.getUUID(SUMMONED))) {
            return Optional.empty();
        }
        return Optional.of(new ResolvedShadow(owner,
                new ShadowKey(owner.getUUID(), generation, rosterId),
                roster.getString(TYPE)));
    }

    /**
     * Builds a key from the entry's id and the current generation without checking that the entry
     * is in the owner's roster. A null owner or entry, or a blank id, gives null.
     */
    public static ShadowKey keyForRosterEntry(Player owner, CompoundTag rosterEntry) {
        if (owner == null || rosterEntry == null) {
            return null;
        }
        String rosterId = rosterEntry.getString(ID);
        if (rosterId.isBlank()) {
            return null;
        }
        return new ShadowKey(owner.getUUID(), currentGeneration(owner), rosterId);
    }

    /**
     * A missing tag reads as 0, so an owner with no stored reset generation is at generation 0.
     */
    public static long currentGeneration(Player owner) {
        return owner == null ? 0L : owner.getPersistentData().getLong(RESET_GENERATION);
    }

    /**
     * Linear search of the owner's shadow list for the first entry whose id matches. A missing
     * root or list gives null.
     */
    static CompoundTag findRosterEntry(Player owner, String rosterId) {
        if (owner == null || rosterId == null || rosterId.isBlank()) {
            return null;
        }
        CompoundTag playerData = owner.getPersistentData();
        if (!playerData.contains(ROOT, Tag.TAG_COMPOUND)) {
            return null;
        }
        CompoundTag root = playerData.getCompound(ROOT);
        if (!root.contains(SHADOWS, Tag.TAG_LIST)) {
            return null;
        }
        ListTag shadows = root.getList(SHADOWS, Tag.TAG_COMPOUND);
        for (int index = 0; index < shadows.size(); index++) {
            CompoundTag candidate = shadows.getCompound(index);
            if (rosterId.equals(candidate.getString(ID))) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * shadowType is the roster entry's type string, empty when the entry has none.
     */
    public record ResolvedShadow(Player owner, ShadowKey key, String shadowType) {
    }
}
