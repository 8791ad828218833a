/*
 * Mod entry point that NeoForge constructs with the mod's event bus and container. It first
 * compares the NeoForge version recorded in this mod's metadata with the one actually loaded and
 * logs any warning RuntimeCompatibility returns. It then registers the server config and calls
 * each subsystem's static init in a fixed order, starting with the skill registry.
 */
package com.ixberix.tensuraleveling;

import com.ixberix.tensuraleveling.compat.RuntimeCompatibility;
import com.ixberix.tensuraleveling.config.TensuraLevelingServerConfig;
import com.ixberix.tensuraleveling.mana.ManaAuthorityLifecycle;
import com.ixberix.tensuraleveling.registry.ModSkills;
import com.ixberix.tensuraleveling.system.SystemSkillGuards;
import com.ixberix.tensuraleveling.system.SystemSkillLifecycle;
import com.ixberix.tensuraleveling.system35.System35Lifecycle;
import com.ixberix.tensuraleveling.system4.System4Lifecycle;
import com.ixberix.tensuraleveling.trueisekai.evidence.TrueIsekaiEvidenceLifecycle;
import com.ixberix.tensuraleveling.trueisekai.intellect.IntellectLifecycle;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(TensuraLeveling.MOD_ID)
public class TensuraLeveling {
    public static final String MOD_ID = "tensuraleveling";
    private static final String NEOFORGE_MOD_ID = "neoforge";
    /**
     * Key of a custom property in this mod's declared metadata; its value is read as the NeoForge
     * version this build was validated against.
     */
    private static final String VALIDATED_NEOFORGE_VERSION_PROPERTY =
            "validatedNeoForgeVersion";
    private static final Logger LOGGER = LoggerFactory.getLogger(TensuraLeveling.class);

    public TensuraLeveling(IEventBus modEventBus, ModContainer modContainer) {
        // Runs before any registration, so the version warning is already logged even if a later
        // init step throws.
        warnOnUntestedNeoForge(modContainer);
        LOGGER.info("Tensura-Leveling bridge initializing.");
        modContainer.registerConfig(
                ModConfig.Type.SERVER, TensuraLevelingServerConfig.SPEC,
                TensuraLevelingServerConfig.FILE_NAME);
        ModSkills.init();
        SystemSkillLifecycle.init();
        SystemSkillGuards.init();
        ManaAuthorityLifecycle.init();
        System35Lifecycle.init();
        System4Lifecycle.init();
        TrueIsekaiEvidenceLifecycle.init();
        IntellectLifecycle.init();
    }

    private static void warnOnUntestedNeoForge(ModContainer modContainer) {
        Object configuredBaseline = modContainer.getModInfo().getModProperties()
                .get(VALIDATED_NEOFORGE_VERSION_PROPERTY);
        // A missing property becomes the literal "unknown" instead of null; the running version
        // below falls back the same way when no neoforge container is found, so the check always
        // gets two strings.
        String validatedVersion = configuredBaseline == null
                ? "unknown"
                : configuredBaseline.toString();
        String runtimeVersion = ModList.get().getModContainerById(NEOFORGE_MOD_ID)
                .map(container -> container.getModInfo().getVersion().toString())
                .orElse("unknown");
        // A message is logged only when the check returns one; an empty Optional logs nothing.
        RuntimeCompatibility.neoForgeVersionWarning(
                        validatedVersion, runtimeVersion)
                .ifPresent(LOGGER::warn);
    }
}
