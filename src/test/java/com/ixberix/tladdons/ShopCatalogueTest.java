/*
 * Clicks through the add-on shop screens as a client would, checking both what is drawn and what
 * crosses the network. start registers two weapons and five misc items, boots a test server with
 * progressive unlocking, and logs in a player holding a bow. click presses on the current screen,
 * then renders it into fresh graphics and returns the drawn text, so each assertion sees the state
 * right after the press. Gold is set separately on the server and client players, so a test can
 * give the client a stale balance.
 */
package com.ixberix.tladdons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import com.ixberix.tladdons.client.AddonShopCatalogueScreen;
import com.ixberix.tladdons.client.AddonShopScreen;
import com.ixberix.tladdons.network.PurchasePayload;
import com.ixberix.tladdons.network.PurchaseResultPayload;
import com.ixberix.tladdons.shop.PurchaseOutcome;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.solocraft.network.SololevelingModVariables;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Window 854x480: shop panel at 317,78, catalogue panel at 177,60 (coordinates from the screens' layout). */
class ShopCatalogueTest {
    @TempDir
    static Path dir;
    static ServerPlayer player;

    @BeforeAll
    static void start() throws Exception {
        for (String id : List.of("bow", "iron_sword", "m0", "m1", "m2", "m3", "m4")) {
            BuiltInRegistries.ITEM.register(ResourceLocation.parse("minecraft:" + id), new Item());
        }
        FMLEnvironment.dist = Dist.CLIENT;
        StringBuilder items = new StringBuilder("schema-version = 1\n[weapons]\n\"minecraft:bow\" = \"cost=100 | class=E\"\n"
                + "\"minecraft:iron_sword\" = \"cost=100 | class=E\"\n[misc]\n");
        // Five misc offers at 5 gold each give the catalogue a second page.
        for (int i = 0; i < 5; i++) items.append("\"minecraft:m").append(i).append("\" = \"cost=5 | class=E\"\n");
        player = ShopTestServer.start(dir, "[tl-shop]\nprogressive-shop-unlock = 3\n", items.toString()); // discovery only
        player.getInventory().add(new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("minecraft:bow")), 1));
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player)); // the held bow is discovered
    }

    /**
     * The server player and the client player each have their own variables, which is what lets
     * the client believe in gold the server does not hold.
     */
    static SololevelingModVariables.PlayerVariables gold(Player of) {
        return of.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow();
    }

    static String click(double x, double y) {
        Minecraft.getInstance().screen.mouseClicked(x, y, 0);
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0F);
        return String.join("\n", graphics.drawn);
    }

    static String type(String text) {
        // Each character goes to the screen's charTyped, then a click at the corner re-renders the
        // screen to collect the drawn text.
        text.chars().forEach(c -> Minecraft.getInstance().screen.charTyped((char) c, 0));
        return click(0, 0);
    }

    static <T> List<T> sent(Class<T> type) {
        // Filters the recorded outgoing payloads by type, in send order. Tests clear the list
        // first so earlier traffic does not count.
        return PacketDistributor.SENT.stream().filter(type::isInstance).map(type::cast).toList();
    }

    @Test
    void categoryCardOpensCatalogueAndBuyingSendsPurchaseAndShowsResult() {
        gold(player).golds = 1000;
        gold(Minecraft.getInstance().player).golds = 1000;
        Minecraft.getInstance().setScreen(new AddonShopScreen());
        click(400, 180); // WEAPONS card
        assertEquals(AddonShopCatalogueScreen.class, Minecraft.getInstance().screen.getClass());
        // The bow was discovered at login, so its card shows a price instead of a lock.
        assertTrue(click(250, 210).contains("\"100 G\"")); // bow card, unlocked
        click(640, 325); // quantity +
        PacketDistributor.SENT.clear();
        String drawn = click(600, 355); // BUY ITEM

        PurchasePayload purchase = sent(PurchasePayload.class).get(0);
        assertEquals("minecraft:bow", purchase.entryId());
        // One press of + took the quantity to 2.
        assertEquals(2, purchase.quantity());
        // The server answers the same request id with SUCCESS and takes 2 x 100 = 200 gold,
        // leaving 800.
        assertEquals(List.of(new PurchaseResultPayload(purchase.requestId(), PurchaseOutcome.SUCCESS)),
                sent(PurchaseResultPayload.class));
        assertEquals(800, gold(player).golds);
        assertTrue(drawn.contains("\"PURCHASED - BOW x2\""), drawn);
    }

    @Test
    void lockedOfferFailedResultPagingCategoryAndEmptySnapshot() {
        gold(player).golds = 50; // the client still believes it has 1000
        gold(Minecraft.getInstance().player).golds = 1000;
        Minecraft.getInstance().setScreen(new AddonShopScreen());
        click(400, 180);
        click(420, 210); // iron_sword: never held, so locked
        PacketDistributor.SENT.clear();
        // The lock is checked on the client, so the buy press shows the lock message and sends no
        // purchase.
        assertTrue(click(600, 355).contains("\"LOCKED - E CLASS\""));
        assertEquals(List.of(), sent(PurchasePayload.class));

        click(250, 210);
        // On the client's view of 1000 gold the bow is buyable, so a purchase is sent. The server
        // refuses it against the real 50 and charges nothing.
        String drawn = click(600, 355);
        assertEquals(PurchaseOutcome.INSUFFICIENT_GOLD, sent(PurchaseResultPayload.class).get(0).outcome());
        assertEquals(1, sent(PurchasePayload.class).size());
        assertTrue(drawn.contains("\"NOT ENOUGH GOLD\""), drawn);
        assertEquals(50, gold(player).golds);

        drawn = click(560, 150); // MISC tab
        // Five misc offers split over two pages: m0 is only on the first and m4 only on the
        // second.
        assertTrue(drawn.contains("\"PAGE 1 / 2\"") && drawn.contains("\"m0\"") && !drawn.contains("\"m4\""), drawn);
        drawn = click(410, 345); // page >
        assertTrue(drawn.contains("\"PAGE 2 / 2\"") && drawn.contains("\"m4\"") && !drawn.contains("\"m0\""), drawn);
        drawn = click(300, 150); // EQUIPMENT tab
        // No equipment offers are configured, yet the pager still reports one page.
        assertTrue(drawn.contains("\"PAGE 1 / 1\"") && drawn.contains("\"NO ITEMS FOUND\""), drawn);

        click(560, 150);
        // Logging out drops the client snapshot. The open catalogue then lists nothing, has no
        // selection, and its buy button sends nothing.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        PacketDistributor.SENT.clear();
        drawn = click(600, 355);
        assertTrue(drawn.contains("\"NO ITEMS FOUND\"") && drawn.contains("\"NO ITEM SELECTED\""), drawn);
        assertEquals(List.of(), sent(PurchasePayload.class));
    }

    @Test
    void searchIgnoresTheCategoryAndNeedsEveryToken() {
        Minecraft.getInstance().setScreen(new AddonShopScreen());
        click(400, 180); // WEAPONS card
        click(260, 93); // search box
        // m3 comes from misc yet shows under the weapons tab. Appending " weapons" adds a token
        // that no offer matches, so the list empties.
        String drawn = type("m3");
        assertTrue(drawn.contains("\"m3\"") && !drawn.contains("\"bow\"") && !drawn.contains("\"m1\""), drawn);
        assertTrue(type(" weapons").contains("\"NO ITEMS FOUND\""));
    }
}
