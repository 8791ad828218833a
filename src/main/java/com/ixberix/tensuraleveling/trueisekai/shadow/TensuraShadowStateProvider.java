/*
 * Records an entity's race and durable skills as one tag and writes them back onto a body,
 * skipping whatever already matches. capture copies the race tag and each non-temporary learned
 * skill after normalizePermanentSkill has cleared its timers, toggle, cooldowns and temporary
 * sub-instances. restore normalizes both the stored and the body's current skill, so the two
 * compare equal when only activation state differs. Race is applied before skills, and a rejected
 * race change ends restore with FAILED before any skill is touched.
 */
package com.ixberix.tensuraleveling.trueisekai.shadow;

import io.github.manasmods.manascore.race.api.ManasRaceInstance;
import io.github.manasmods.manascore.race.api.RaceAPI;
import io.github.manasmods.manascore.race.api.Races;
import io.github.manasmods.manascore.skill.api.ManasSkillInstance;
import io.github.manasmods.manascore.skill.api.SkillAPI;
import io.github.manasmods.manascore.skill.impl.SkillStorage;

import java.util.List;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * Captures an entity's race and non-temporary skills and restores them onto a body.
 */
public final class TensuraShadowStateProvider implements ShadowStateProvider {
    public static final ResourceLocation ID =
        ResourceLocation.fromNamespaceAndPath("tensuraleveling", "adapter/tensura_shadow_state");
    /**
     * restore refuses any payload whose stored version differs from this, with no migration path.
     */
    private static final int SCHEMA_VERSION = 1;
    private static final String RACE = "race";
    private static final String SKILLS = "skills";
    private static final String REMOVE_TIME = "RemoveTime";
    private static final String TOGGLED = "Toggled";
    private static final String COOLDOWN_LIST = "CooldownList";
    private static final String SUB_INSTANCES = "subInstances";

    @Override public ResourceLocation id() { return ID; }

    @Override public int schemaVersion() { return SCHEMA_VERSION; }

    /**
     * An entity with no race and only temporary skills yields an empty tag, so the result is clear
     * rather than store.
     */
    @Override
    public ShadowStateCapture capture(ShadowKey shadow, LivingEntity source,
                                      ShadowCaptureCause cause) {
        CompoundTag payload = new CompoundTag();

        Races races = RaceAPI.getRaceFrom(source);
        Optional<ManasRaceInstance> race = races.getRace();
        race.ifPresent(instance -> payload.put(RACE, instance.toNBT().copy()));

        SkillStorage storage = SkillAPI.getSkillsFrom(source);
        ListTag durableSkills = new ListTag();
        for (ManasSkillInstance instance : storage.getLearnedSkills()) {
            if (instance != null && !instance.isTemporarySkill())
                durableSkills.add(normalizePermanentSkill(instance.toNBT()));
        }
        // The list is added only when non-empty, so payload.isEmpty() below is true exactly when
        // nothing durable was found.
        if (!durableSkills.isEmpty()) payload.put(SKILLS, durableSkills);

        return payload.isEmpty() ? ShadowStateCapture.clear()
            : ShadowStateCapture.store(payload);
    }

    @Override
    public ShadowRestoreResult restore(ShadowKey shadow, LivingEntity body,
                                       int storedSchemaVersion, CompoundTag payload) {
        if (storedSchemaVersion != SCHEMA_VERSION || payload == null)
            return ShadowRestoreResult.FAILED;

        boolean changed = false;
        if (payload.contains(RACE, Tag.TAG_COMPOUND)) {
            CompoundTag storedRace = payload.getCompound(RACE);
            Races races = RaceAPI.getRaceFrom(body);
            Optional<ManasRaceInstance> current = races.getRace();
            // Race is reset only when missing or different, so restoring the same payload twice
            // leaves race alone and can end UNCHANGED.
            if (current.isEmpty() || !current.get().toNBT().equals(storedRace)) {
                ManasRaceInstance restoredRace = ManasRaceInstance.fromNBT(storedRace.copy());
                // Health is read before setRace and then clamped to the new maximum, so the body
                // keeps its own health unless the new race lowers the cap; for example, 30 health
                // with a new max of 20 becomes 20.
                float sourceOwnedHealth = body.getHealth();
                if (!races.setRace(restoredRace, false, false)) return ShadowRestoreResult.FAILED;
                body.setHealth(Math.min(sourceOwnedHealth, body.getMaxHealth()));
                changed = true;
            }
        }

        if (payload.contains(SKILLS, Tag.TAG_LIST)) {
            SkillStorage storage = SkillAPI.getSkillsFrom(body);
            ListTag skills = payload.getList(SKILLS, Tag.TAG_COMPOUND);
            for (int index = 0; index < skills.size(); index++) {
                // Entries are normalized again here so they have the same shape as the normalized
                // current skill they are compared with.
                CompoundTag storedSkill = normalizePermanentSkill(skills.getCompound(index));
                ManasSkillInstance restored = ManasSkillInstance.fromNBT(storedSkill.copy());
                ResourceLocation skillId = restored.getSkillId();
                Optional<ManasSkillInstance> existing = storage.getSkill(skillId);
                if (existing.isPresent()) {
                    CompoundTag currentDurable =
                        normalizePermanentSkill(existing.get().toNBT());
                    // A skill that differs only in activation state or temporary sub-instances is
                    // skipped and does not count as a change.
                    if (currentDurable.equals(storedSkill)) continue;
                }
                // The live instance gets the same inactive values that the normalized tag already
                // holds.
                restored.setRemoveTime(-1);
                restored.setToggled(false);
                restored.setCoolDownList(List.of());
                storage.updateSkill(restored, true);
                changed = true;
            }
        }
        return changed ? ShadowRestoreResult.APPLIED : ShadowRestoreResult.UNCHANGED;
    }

    /**
     * Returns a copy of the skill tag with its activation state reset ({@code RemoveTime},
     * {@code Toggled}, cooldowns) and only permanent sub-instances kept, normalized the same way.
     */
    static CompoundTag normalizePermanentSkill(CompoundTag source) {
        // Working on a copy keeps the caller's tag unchanged, including entries read straight from
        // a stored payload.
        CompoundTag normalized = source.copy();
        normalized.putInt(REMOVE_TIME, -1);
        normalized.putBoolean(TOGGLED, false);
        normalized.putIntArray(COOLDOWN_LIST, new int[0]);
        if (normalized.contains(SUB_INSTANCES, Tag.TAG_COMPOUND)) {
            CompoundTag sourceSubs = normalized.getCompound(SUB_INSTANCES);
            CompoundTag durableSubs = new CompoundTag();
            for (String key : sourceSubs.getAllKeys()) {
                if (!sourceSubs.contains(key, Tag.TAG_COMPOUND)) continue;
                CompoundTag sub = sourceSubs.getCompound(key);
                // getInt returns 0 for a missing key, so a sub-instance without RemoveTime is
                // dropped as well; from {a:{RemoveTime:-1}, b:{RemoveTime:200}}, only a is kept,
                // normalized recursively.
                if (sub.getInt(REMOVE_TIME) != -1) continue;
                durableSubs.put(key, normalizePermanentSkill(sub));
            }
            // Removing the empty key makes a skill whose sub-instances were all temporary equal to
            // one that never had any.
            if (durableSubs.isEmpty()) normalized.remove(SUB_INSTANCES);
            else normalized.put(SUB_INSTANCES, durableSubs);
        }
        return normalized;
    }
}
