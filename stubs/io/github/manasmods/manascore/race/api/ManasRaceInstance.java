// Stand-in for ManasCore's ManasRaceInstance: a race by id, saved to and read from NBT.
package io.github.manasmods.manascore.race.api;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

public class ManasRaceInstance {
    private final ResourceLocation raceId;

    public ManasRaceInstance(ResourceLocation raceId) {
        this.raceId = raceId;
    }

    public ResourceLocation getRaceId() {
        return raceId;
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putString("race", raceId.toString());
        return tag;
    }

    public static ManasRaceInstance fromNBT(CompoundTag tag) {
        return new ManasRaceInstance(ResourceLocation.parse(tag.getString("race")));
    }
}
