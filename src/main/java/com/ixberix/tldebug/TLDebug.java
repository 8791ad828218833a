/*
 * Mod entry point. It registers the server config and attaches village spawn protection handlers
 * to the game event bus. On the physical client only, it also registers the client config and the
 * client tooltip listeners, so the client setup class is only touched on the client.
 */
package com.ixberix.tldebug;

import com.ixberix.tldebug.client.TLDebugClient;
import com.ixberix.tldebug.config.TLDebugClientConfig;
import com.ixberix.tldebug.config.TLDebugServerConfig;
import com.ixberix.tldebug.spawn.VillageSpawnProtectionEvents;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(TLDebug.MOD_ID)
public final class TLDebug {
    public static final String MOD_ID = "tldebug";

    private static final Logger LOGGER = LoggerFactory.getLogger(TLDebug.class);

    public TLDebug(IEventBus modEventBus, ModContainer modContainer) {
        LOGGER.info("TL-Debug initializing.");
        modContainer.registerConfig(ModConfig.Type.SERVER,
                TLDebugServerConfig.SPEC, TLDebugServerConfig.FILE_NAME);

        VillageSpawnProtectionEvents.register(NeoForge.EVENT_BUS);

        if (FMLEnvironment.dist == Dist.CLIENT) {
            modContainer.registerConfig(ModConfig.Type.CLIENT,
                    TLDebugClientConfig.SPEC, TLDebugClientConfig.FILE_NAME);
            TLDebugClient.register();
        }
    }
}
