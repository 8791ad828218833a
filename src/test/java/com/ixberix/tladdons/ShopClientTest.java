/*
 * Follows the client flow from the native store into the add-on shop and back. After login, the
 * server's first snapshot enables the extension button. A click on that button over the store is
 * cancelled for the store, a snapshot is requested, and the add-on screen opens with the
 * snapshot's offers. Back asks the server to reopen the native store, and logging out disables the
 * shop and empties the cached snapshot.
 */
package com.ixberix.tladdons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import com.ixberix.tladdons.client.ClientShopState;
import com.ixberix.tladdons.network.RequestShopSnapshotPayload;
import com.ixberix.tladdons.network.ShopSnapshotPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


import com.ixberix.tladdons.client.AddonShopScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.solocraft.client.gui.StoreGUIScreen;
import com.ixberix.tladdons.client.ShopExtensionButton;

class ShopClientTest {
    @TempDir
    static Path dir;

    @Test
    void shopButtonRequestsSnapshotOpensAddonScreenBackReopensStoreAndLogoutClears() throws Exception {
        BuiltInRegistries.ITEM.register(ResourceLocation.parse("minecraft:diamond"), new Item());
        FMLEnvironment.dist = Dist.CLIENT;
        ServerPlayer player = ShopTestServer.start(dir, "[tl-shop]\nprogressive-shop-unlock = 0\n",
                "schema-version = 1\n[misc]\n\"minecraft:diamond\" = \"cost=10 | class=E\"\n");
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); // first snapshot enables SHOP+

        StoreGUIScreen store = new StoreGUIScreen();
        Minecraft.getInstance().setScreen(store);
        // The store's render event is posted before the click, which lands 2 pixels inside the
        // button's corner.
        NeoForge.EVENT_BUS.post(new ScreenEvent.Render.Post(store, new GuiGraphics(), 0, 0));
        PacketDistributor.SENT.clear();
        double x = ShopExtensionButton.x(store) + 2, y = ShopExtensionButton.y(store) + 2;
        // Cancelling the press keeps the store from handling it.
        assertEquals(true, NeoForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(store, x, y, 0)).isCanceled());
        // SENT holds the server's snapshot reply at index 0 and the client's request at index 1,
        // and both assertions depend on that order.
        assertEquals(RequestShopSnapshotPayload.class, PacketDistributor.SENT.get(1).getClass());
        assertEquals(ShopSnapshotPayload.class, PacketDistributor.SENT.get(0).getClass());
        assertEquals(AddonShopScreen.class, Minecraft.getInstance().screen.getClass());
        assertEquals("minecraft:diamond", ClientShopState.snapshot().offers().get(0).offerId());
        assertEquals("minecraft", ClientShopState.snapshot().modules().get(0).id());
        // This press hits the add-on screen's back control. The server then reopens the native
        // store for this player, and the client screen is closed.
        Minecraft.getInstance().screen.mouseClicked(324, 83, 0); // "< Back": OpenNativeShop to the server
        assertEquals(List.of(player), net.solocraft.procedures.OpenStoreGUIProcedure.OPENED);
        assertEquals(null, Minecraft.getInstance().screen);

        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        assertEquals(false, ClientShopState.shopEnabled());
        assertEquals(List.of(), ClientShopState.snapshot().offers());
    }
}
