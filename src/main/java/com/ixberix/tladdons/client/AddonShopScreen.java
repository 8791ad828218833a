/*
 * Draws the add-on shop's landing panel on SystemScreen: a search field, a module selector and one
 * card per shop category, each of which opens AddonShopCatalogueScreen as a child with the chosen
 * module. Module data comes from ClientShopState's snapshot, which a request sent on each init
 * refreshes asynchronously. For that reason ensureModule re-checks the selected module id before
 * every use and each frame. The Back button asks the server to reopen the native shop and closes
 * this screen.
 */
package com.ixberix.tladdons.client;

import com.ixberix.tladdons.network.OpenNativeShopPayload;
import com.ixberix.tladdons.network.RequestShopSnapshotPayload;
import com.ixberix.tladdons.shop.ShopCategory;

import java.util.List;
import java.util.Locale;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import net.solocraft.client.gui.system.SystemScreen;
import net.solocraft.network.SololevelingModVariables;

public final class AddonShopScreen extends SystemScreen {
    private static final int PANEL_W = 220;
    private static final int PANEL_H = 324;
    private static final int SHELL_FILL = 0xE6071421;
    private static final int SLOT_FILL = 0xFF040C17;

    private final String initialSearch;
    /**
     * Null means no module is known; ensureModule fills it from the snapshot, and it is passed
     * unchanged to catalogue screens.
     */
    private String activeModuleId;

    private EditBox searchBox;
    private SystemButton modulePrev;
    private SystemButton moduleNext;

    public AddonShopScreen() { this("", null); }
    public AddonShopScreen(String initialSearch) { this(initialSearch, null); }
    public AddonShopScreen(String initialSearch, String moduleId) {
        super(Component.literal("SHOP"));
        // A null search becomes empty so init can put it straight into the search box.
        this.initialSearch = initialSearch == null ? "" : initialSearch;
        this.activeModuleId = moduleId;
        this.panelW = PANEL_W;
        this.panelH = PANEL_H;
    }

    // ── Layout ───────────────────────────────────────────────────────────────

    @Override
    protected void init() {
        super.init();

        // Trigger a fresh snapshot every time the shop opens so the summary is live.
        PacketDistributor.sendToServer(new RequestShopSnapshotPayload());

        // Back — returns to the native shop.
        addRenderableWidget(new SystemButton(
                panelX + 5, panelY + 3, 42, 12, Component.literal("< Back"),
                b -> reopenNativeShop()));

        // Search bar.
        searchBox = new EditBox(font, panelX + 65, panelY + 31, 102, 16,
                Component.literal("Find any item"));
        searchBox.setBordered(false);
        searchBox.setMaxLength(40);
        searchBox.setHint(Component.literal("Find any item..."));
        searchBox.setValue(initialSearch);
        addRenderableWidget(searchBox);
        addRenderableWidget(new SystemButton(panelX + 173, panelY + 30, 32, 18,
                Component.literal("GO"), b -> openSearch()));

        // Module cycle. Always present; only active when there is more than one module.
        modulePrev = addRenderableWidget(new SystemButton(panelX + 14, panelY + 59, 22, 18,
                Component.literal("<"), b -> cycleModule(-1)));
        moduleNext = addRenderableWidget(new SystemButton(panelX + 184, panelY + 59, 22, 18,
                Component.literal(">"), b -> cycleModule(1)));

        // Category cards below the search shell.
        int cardY = panelY + 86;
        // Cards are 38 pixels high on a 43-pixel step, leaving a 5-pixel gap, one per enum
        // constant in declaration order.
        for (int i = 0; i < ShopCategory.values().length; i++) {
            ShopCategory category = ShopCategory.values()[i];
            addRenderableWidget(new ShopCategoryCardButton(
                    panelX + 14, cardY + i * 43, 192, 38, category, b -> openCategory(category)));
        }
        // Picks a default module when the stored id is absent from the current snapshot.
        ensureModule();
    }

    // ── Behaviour ────────────────────────────────────────────────────────────

    private void openCategory(ShopCategory category) {
        ensureModule();
        openChild(new AddonShopCatalogueScreen(category, "", activeModuleId));
    }

    private void openSearch() {
        // Whitespace-only input trims to empty and is ignored like an empty query.
        String query = searchBox.getValue().trim();
        // An empty search does nothing.
        if (!query.isEmpty()) {
            ensureModule();
            // Search results open under the WEAPONS category, carrying the query and the current
            // module.
            openChild(new AddonShopCatalogueScreen(
                    ShopCategory.WEAPONS, query, activeModuleId));
        }
    }

    private void cycleModule(int direction) {
        List<ClientShopState.ModuleView> modules = ClientShopState.snapshot().modules();
        // With zero or one module there is nothing to cycle; renderContent also disables both
        // arrows in that case.
        if (modules.size() < 2) {
            return;
        }
        ensureModule();
        // Falls back to index 0 if the id is not found. floorMod wraps both ways: with three
        // modules at index 0, direction -1 gives floorMod(-1, 3) = 2, the last module.
        int index = 0;
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).id().equals(activeModuleId)) {
                index = i;
                break;
            }
        }
        activeModuleId = modules.get(Math.floorMod(index + direction, modules.size())).id();
    }

    /**
     * Keeps activeModuleId valid against the latest snapshot: null when there are no modules,
     * otherwise the first sorted module when it is unset or no longer present.
     */
    private void ensureModule() {
        List<ClientShopState.ModuleView> modules = ClientShopState.snapshot().modules();
        if (modules.isEmpty()) {
            activeModuleId = null;
        } else if (activeModuleId == null
                || modules.stream().noneMatch(module -> module.id().equals(activeModuleId))) {
            activeModuleId = modules.get(0).id();
        }
    }

    /**
     * "Shop" is only reached with no modules, since ensureModule otherwise guarantees a match.
     */
    private String moduleLabel() {
        ensureModule();
        return ClientShopState.snapshot().modules().stream()
                .filter(module -> module.id().equals(activeModuleId))
                .map(ClientShopState.ModuleView::label)
                .findFirst()
                .orElse("Shop");
    }

    /**
     * Hands back to the native SL shop by asking the server to reopen it and
     * closing this screen.
     */
    private void reopenNativeShop() {
        PacketDistributor.sendToServer(new OpenNativeShopPayload());
        if (minecraft != null) {
            minecraft.setScreen(null);
        }
    }

    private double currentGold() {
        // Reports 0 when there is no player or the capability is absent.
        if (minecraft == null || minecraft.player == null) return 0;
        return minecraft.player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .map(vars -> vars.golds).orElse(0.0);
    }

    // ── Render ───────────────────────────────────────────────────────────────

    @Override
    protected void renderContent(GuiGraphics gr, int mouseX, int mouseY, float pt) {
        // Runs each frame because the snapshot can be replaced between frames. The arrows are
        // enabled only for two or more modules.
        ensureModule();
        boolean hasModules = ClientShopState.snapshot().modules().size() > 1;
        modulePrev.active = hasModules;
        moduleNext.active = hasModules;

        gr.fill(panelX + 14, panelY + 25, panelX + 206, panelY + 52, SHELL_FILL);
        outline(gr, panelX + 14, panelY + 25, 192, 27, 0x553FC6FF);
        gr.drawString(font, "SEARCH", panelX + 20, panelY + 34, 0xFF3FC6FF, false);
        gr.fill(panelX + 62, panelY + 29, panelX + 170, panelY + 49, SLOT_FILL);
        outline(gr, panelX + 62, panelY + 29, 108, 20, 0xFF2273A8);

        gr.drawCenteredString(font, moduleLabel().toUpperCase(Locale.ROOT),
                panelX + panelW / 2, panelY + 65, 0xFFE8F6FF);

        // Rounds to whole gold with grouping, so 12345.6 shows as "G 12,346", then right-aligns it
        // 7 pixels inside the panel edge.
        String gold = String.format(Locale.ROOT, "G %,.0f", currentGold());
        gr.drawString(font, gold, panelX + panelW - 7 - font.width(gold), panelY + 5, 0xFFFFD966, false);
    }

    // Pressing Enter in the box is the fast path.
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Consumed only while the search box has focus; any other key, or Enter elsewhere, goes to
        // SystemScreen.
        if ((keyCode == 257 || keyCode == 335) && searchBox != null && searchBox.isFocused()) {
            openSearch();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    /**
     * Draws a one-pixel border inside the w×h rectangle as four fills: top, bottom, left and
     * right.
     */
    private static void outline(GuiGraphics gr, int x, int y, int w, int h, int c) {
        gr.fill(x, y, x + w, y + 1, c);
        gr.fill(x, y + h - 1, x + w, y + h, c);
        gr.fill(x, y, x + 1, y + h, c);
        gr.fill(x + w - 1, y, x + w, y + h, c);
    }
}
