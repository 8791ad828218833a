// Stand-in for the Solo Leveling mod's ShadowMonarchManager: reads a shadow's owner, roster id and rank from the body's persistent data.
package net.solocraft.util;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.entity.Entity;

public final class ShadowMonarchManager {
    public static final String OWNER = "sl_shadow_owner";
    public static final String ROSTER_ID = "sl_shadow_roster_id";
    public static final String RANK = "sl_shadow_rank";

    public static boolean isShadowEntity(Entity entity) {
        return entity != null && entity.getPersistentData().hasUUID(OWNER);
    }

    public static UUID getShadowOwnerUUID(Entity entity) {
        return isShadowEntity(entity) ? entity.getPersistentData().getUUID(OWNER) : null;
    }

    public static String getShadowRosterId(Entity entity) {
        return isShadowEntity(entity) ? entity.getPersistentData().getString(ROSTER_ID) : null;
    }

    /** The shadow's rank, -1 when it is no shadow or has none. */
    public static int appliedShadowRank(Entity entity) {
        if (!isShadowEntity(entity)) {
            return -1;
        }
        CompoundTag data = entity.getPersistentData();
        return data.contains(RANK, Tag.TAG_ANY_NUMERIC) ? data.getInt(RANK) : -1;
    }

    private ShadowMonarchManager() {}
}
