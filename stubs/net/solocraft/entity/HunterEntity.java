// Stand-in for the Solo Leveling mod's HunterEntity: a hunter mob whose rank and hunter class are synced entity data.
package net.solocraft.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Mob;

public class HunterEntity extends Mob {
    public static final EntityDataAccessor<String> DATA_Rank =
            SynchedEntityData.defineId(HunterEntity.class, EntityDataSerializers.STRING);
    public static final EntityDataAccessor<String> DATA_HunterClass =
            SynchedEntityData.defineId(HunterEntity.class, EntityDataSerializers.STRING);
}
