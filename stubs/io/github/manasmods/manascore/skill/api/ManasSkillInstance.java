// Stand-in for ManasCore's ManasSkillInstance: a skill with its mastery, cooldowns, toggle and removal time, saved to NBT.
package io.github.manasmods.manascore.skill.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ManasSkillInstance {
    private final ManasSkill skill;
    private int mastery;
    private final List<Integer> coolDownList = new ArrayList<>();
    private boolean toggled;
    private int removeTime = -1;

    public ManasSkillInstance(ManasSkill skill) {
        this.skill = skill;
    }

    public ManasSkill getSkill() {
        return skill;
    }

    public ResourceLocation getSkillId() {
        return skill.getRegistryName();
    }

    public boolean is(TagKey<ManasSkill> tag) {
        return SkillAPI.getSkillRegistry().registry().wrapAsHolder(skill).is(tag);
    }

    public void setCoolDownList(List<Integer> coolDownList) {
        this.coolDownList.clear();
        this.coolDownList.addAll(coolDownList);
    }

    public boolean isToggled() {
        return toggled;
    }

    public void setToggled(boolean toggled) {
        this.toggled = toggled;
    }

    public void setRemoveTime(int removeTime) {
        this.removeTime = removeTime;
    }

    /** A remove time of -1 means the skill is kept for good. */
    public boolean isTemporarySkill() {
        return removeTime != -1;
    }

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        tag.putString("skill", getSkillId().toString());
        tag.putInt("Mastery", mastery);
        tag.putIntArray("CooldownList", coolDownList.stream().mapToInt(Integer::intValue).toArray());
        tag.putBoolean("Toggled", toggled);
        tag.putInt("RemoveTime", removeTime);
        return tag;
    }

    public static ManasSkillInstance fromNBT(CompoundTag tag) {
        ResourceLocation id = ResourceLocation.parse(tag.getString("skill"));
        ManasSkill skill = SkillAPI.getSkillRegistry().get(id);
        if (skill == null) {
            throw new IllegalArgumentException("Unknown skill " + id);
        }
        ManasSkillInstance instance = skill.createDefaultInstance();
        instance.mastery = tag.getInt("Mastery");
        for (int coolDown : tag.getIntArray("CooldownList")) {
            instance.coolDownList.add(coolDown);
        }
        instance.toggled = tag.getBoolean("Toggled");
        instance.removeTime = tag.getInt("RemoveTime");
        return instance;
    }
}
