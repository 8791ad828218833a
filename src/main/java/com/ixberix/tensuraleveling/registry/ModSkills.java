/*
 * Registers the single System skill with the ManasCore skill registry under the
 * tensuraleveling:system id, which creates SystemUniqueSkill instances through the returned
 * RegistrySupplier.
 */
package com.ixberix.tensuraleveling.registry;

import com.ixberix.tensuraleveling.skill.SystemUniqueSkill;

import dev.architectury.registry.registries.RegistrySupplier;

import io.github.manasmods.manascore.skill.api.ManasSkill;
import io.github.manasmods.manascore.skill.api.SkillAPI;

import net.minecraft.resources.ResourceLocation;

public final class ModSkills {
    public static final ResourceLocation SYSTEM_ID = ResourceLocation.fromNamespaceAndPath("tensuraleveling", "system");
    public static final RegistrySupplier<ManasSkill> SYSTEM = SkillAPI.getSkillRegistry()
        .register(SYSTEM_ID, SystemUniqueSkill::new);

    /**
     * Has no body; calling it loads the class, which runs the static registration of SYSTEM.
     */
    public static void init() {
    }

    private ModSkills() {
    }
}
