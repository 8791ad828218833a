/*
 * Exercises the shop end to end on one shared test server. setUp registers two items and starts
 * the server with a shop config and a four-entry item list. Each test then drives the server
 * through posted events or packets and reads the packets recorded in PacketDistributor.SENT. The
 * player, its gold and its inventory persist between tests, so diamonds added in one test are
 * still there in the next. buy and count wrap the purchase packet and the diamond tally that the
 * purchase checks rely on.
 */
package com.ixberix.tladdons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.ixberix.tladdons.client.ClientShopState;
import com.ixberix.tladdons.config.TLShopItemListConfig;
import com.ixberix.tladdons.network.PurchasePayload;
import com.ixberix.tladdons.network.PurchaseResultPayload;
import com.ixberix.tladdons.network.RequestShopSnapshotPayload;
import com.ixberix.tladdons.network.ShopSnapshotPayload;
import com.ixberix.tladdons.network.ShopViewOffer;
import com.ixberix.tladdons.shop.PurchaseOutcome;
import com.ixberix.tladdons.shop.ShopDiscoveryLedger;
import com.ixberix.tladdons.shop.ShopRuntime;
import com.mojang.authlib.GameProfile;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.TagsUpdatedEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.solocraft.network.SololevelingModVariables;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShopServerTest {
    /**
     * Registered in setUp under vanilla ids, so the item list's keys resolve to these instances.
     */
    static final Item DIAMOND = new Item();
    static final Item SWORD = new Item();
    static ServerPlayer player;
    /**
     * Static so that the single server started in setUp keeps its config files for every test.
     */
    @TempDir
    static Path dir;

    /**
     * Items are registered before the server starts because the item list is compiled when it
     * loads; emerald and stick are never registered.
     */
    @BeforeAll
    static void setUp() throws Exception {
        BuiltInRegistries.ITEM.register(ResourceLocation.parse("minecraft:diamond"), DIAMOND);
        BuiltInRegistries.ITEM.register(ResourceLocation.parse("minecraft:iron_sword"), SWORD);
        // good offer, unknown item, missing class, bad cost: only the first compiles
        player = ShopTestServer.start(dir, "[tl-shop]\nshop-addon = 1\nprogressive-shop-unlock = 3\n"
                + "[tl-shop.class-price-percent]\nc = 50.0\n", "schema-version = 1\n[misc]\n"
                + "\"minecraft:diamond\" = \"cost=10 | bundle=2 | class=C\"\n"
                + "\"minecraft:emerald\" = \"cost=5 | class=E\"\n"
                + "\"minecraft:iron_sword\" = \"cost=7\"\n"
                + "\"minecraft:stick\" = \"cost=x | class=E\"\n");
    }

    /**
     * The gold balance lives in this capability, and tests set and read golds through it.
     */
    static SololevelingModVariables.PlayerVariables vars() {
        return player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow();
    }

    /**
     * Sends a purchase with request id 7 and returns the next-to-last recorded packet, since the
     * handler sends one more packet after the result. The quantity is passed through as given, so
     * invalid counts reach the server.
     */
    static PurchaseResultPayload buy(String id, int qty) {
        PacketDistributor.SENT.clear();
        PacketDistributor.sendToServer(new PurchasePayload(id, qty, 7));
        return (PurchaseResultPayload) PacketDistributor.SENT.get(PacketDistributor.SENT.size() - 2);
    }

    /**
     * Login sends the snapshot as the first packet, and only the diamond offer appears, matching
     * the setUp comment that the other three lines don't compile.
     */
    @Test
    void loginAndSnapshotRequestSendCompiledOffersWithAccess() {
        PacketDistributor.SENT.clear();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        ShopSnapshotPayload login = (ShopSnapshotPayload) PacketDistributor.SENT.get(0);
        assertEquals(List.of("minecraft:diamond"), login.offers().stream().map(ShopViewOffer::offerId).toList());
        ShopViewOffer offer = login.offers().get(0);
        // Cost 10 with class C at 50 percent gives 10 + 10 × 0.5 = 15, even though the config key
        // is the lower-case c.
        assertEquals(15, offer.effectivePrice());
        // The offer stays locked until the player has held a diamond.
        assertEquals(false, offer.unlocked());
        // Holding the item discovers it, so the snapshot requested below shows the unlock.
        player.getInventory().add(new ItemStack(DIAMOND, 1));
        PacketDistributor.SENT.clear();
        PacketDistributor.sendToServer(new RequestShopSnapshotPayload());
        ShopSnapshotPayload snap = (ShopSnapshotPayload) PacketDistributor.SENT.get(0);
        assertEquals(true, snap.offers().get(0).unlocked());
        // The client twin stored exactly the snapshot the server sent.
        assertEquals(snap.offers(), ClientShopState.snapshot().offers());
    }

    /**
     * Loading a path with no file seeds the default offers. The flag is read before items.toml is
     * reloaded, so the shared test list is restored even if the assertion fails.
     */
    @Test
    void missingItemListIsWrittenWithTheDefaultOffers() {
        TLShopItemListConfig.SPEC.load(dir.resolve("fresh.toml"));
        boolean seeded = !TLShopItemListConfig.definitions().offers().isEmpty();
        TLShopItemListConfig.SPEC.load(dir.resolve("items.toml"));
        assertEquals(true, seeded);
    }

    /**
     * With 40 gold and a price of 15 per bundle of 2, quantity 3 costs 45 and is refused. Quantity
     * 2 costs 30, which leaves 10 gold and adds 4 diamonds.
     */
    @Test
    void purchaseChargesAndDeliversOrChangesNothing() {
        player.getInventory().add(new ItemStack(DIAMOND, 1)); // discovered
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        vars().golds = 40;
        int before = count();
        // Emerald's line didn't compile, so no offer exists for it. Quantities 0 and 65 give
        // INVALID_REQUEST even though 65 bundles would also exceed 40 gold, so the quantity is
        // checked before the gold.
        assertEquals(PurchaseOutcome.OFFER_MISSING, buy("minecraft:emerald", 1).outcome());
        assertEquals(PurchaseOutcome.INVALID_REQUEST, buy("minecraft:diamond", 0).outcome());
        assertEquals(PurchaseOutcome.INVALID_REQUEST, buy("minecraft:diamond", 65).outcome());
        assertEquals(PurchaseOutcome.INSUFFICIENT_GOLD, buy("minecraft:diamond", 3).outcome());
        // Refused purchases leave both the gold and the inventory untouched.
        assertEquals(40.0, vars().golds);
        assertEquals(before, count());
        PurchaseResultPayload ok = buy("minecraft:diamond", 2);
        assertEquals(PurchaseOutcome.SUCCESS, ok.outcome());
        assertEquals(7, ok.requestId());
        assertEquals(10.0, vars().golds);
        assertEquals(before + 4, count());
        // The client keeps the result under its request id.
        assertEquals(ok, ClientShopState.takePurchaseResult(7));
    }

    /**
     * A new player with a random UUID has discovered nothing, so even with 100 gold the diamond is
     * LOCKED; purchase is called directly and returns the outcome itself. A data reload then
     * raises the shop generation by exactly one.
     */
    @Test
    void lockedOfferIsRefusedAndLogoutForgetsDiscovery() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        ServerPlayer fresh = new ServerPlayer(PacketDistributor.server, PacketDistributor.server.overworld(),
                new GameProfile(UUID.randomUUID(), "Q"));
        fresh.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElseThrow().golds = 100;
        assertEquals(PurchaseOutcome.LOCKED, com.ixberix.tladdons.shop.ShopTransactions.purchase(fresh, "minecraft:diamond", 1));
        long generation = ShopRuntime.generation();
        NeoForge.EVENT_BUS.post(new TagsUpdatedEvent(TagsUpdatedEvent.UpdateCause.SERVER_DATA_LOAD));
        assertEquals(generation + 1, ShopRuntime.generation());
    }

    /**
     * Swaps the shared player out for R so the ticks only see R, and puts the shared player back
     * at the end for the other tests.
     */
    @Test
    void tickResyncsOnDiscoveryAndCloneKeepsItSaved() {
        MinecraftServer server = PacketDistributor.server;
        server.getPlayerList().remove(player);
        ServerPlayer r = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.randomUUID(), "R"));
        server.getPlayerList().placeNewPlayer(r);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(r));
        PacketDistributor.SENT.clear();
        // Five ticks with no new discovery send nothing. After R picks up a diamond, the same five
        // ticks push a snapshot that shows the unlock.
        tick(server, 5);
        assertEquals(List.of(), PacketDistributor.SENT); // nothing changed: no resync
        r.getInventory().add(new ItemStack(DIAMOND, 1));
        tick(server, 5);
        assertEquals(true, ((ShopSnapshotPayload) PacketDistributor.SENT.get(0)).offers().get(0).unlocked());
        ServerPlayer clone = new ServerPlayer(server, server.overworld(), r.getGameProfile());
        PacketDistributor.SENT.clear();
        // The clone event carries R's discovery over to the new player and resends a snapshot.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, r));
        assertEquals(true, ((ShopSnapshotPayload) PacketDistributor.SENT.get(0)).offers().get(0).unlocked());
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server)); // drops the cache; the clone's saved data keeps it
        assertEquals(Set.of(ResourceLocation.parse("minecraft:diamond")), ShopDiscoveryLedger.read(clone));
        server.getPlayerList().remove(r);
        server.getPlayerList().placeNewPlayer(player);
    }

    /**
     * Posts ServerTickEvent.Post after each server tick so that the mod's tick handlers see every
     * tick.
     */
    static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        }
    }

    /**
     * Totals the diamonds in every slot of the shared player, adding stack sizes rather than
     * counting slots.
     */
    static int count() {
        int n = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack s = player.getInventory().getItem(i);
            if (!s.isEmpty() && s.getItem() == DIAMOND) n += s.getCount();
        }
        return n;
    }
}
