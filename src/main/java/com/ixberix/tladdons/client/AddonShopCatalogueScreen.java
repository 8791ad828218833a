/*
 * Shows a paged, searchable catalogue of shop offers on the client and sends purchase requests to
 * the server. All offer and module data is read from the ClientShopState snapshot. The screen
 * keeps only browsing state: module, category, search text, page, selection and quantity. Each
 * render pass first re-syncs the module, selection, any pending purchase result and the widget
 * states, then draws. That way, a snapshot arriving after the init request, or a purchase reply
 * arriving later, takes effect on the next frame. Purchases carry a request id, and the reply is
 * matched to it by polling until it appears.
 */
package com.ixberix.tladdons.client;

import com.ixberix.tladdons.network.PurchasePayload;
import com.ixberix.tladdons.network.PurchaseResultPayload;
import com.ixberix.tladdons.network.RequestShopSnapshotPayload;
import com.ixberix.tladdons.network.ShopViewOffer;
import com.ixberix.tladdons.shop.ShopCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;
import net.solocraft.client.gui.system.SystemGuiSounds;
import net.solocraft.client.gui.system.SystemScreen;
import net.solocraft.network.SololevelingModVariables;

public final class AddonShopCatalogueScreen extends SystemScreen {
	/**
	 * PAGE_SIZE must equal the card grid capacity used by renderOffers, mouseClicked and
	 * getHoverTooltip: two columns by two rows.
	 */
	private static final int PANEL_W = 500, PANEL_H = 360, PAGE_SIZE = 4;
	private static final int TITLE_FILL = 0x66102A3E, SHELL_FILL = 0xE606111F, SLOT_FILL = 0xFF050D18;
	private static final int CARD_FILL = 0xE6091728, CARD_HOVER = 0xF00E263B, CARD_SELECTED = 0xF010314B;
	private static final int SUB = 0xFF8FB8D8, MUTED = 0xFF58778F, GOLD = 0xFFFFD966;

	private ShopCategory activeCategory;
	private String activeModuleId;
	private String searchQuery;
	private int page;
	private String selectedId;
	private int quantity = 1;
	private boolean showUnlockedOnly;
	/**
	 * Status line drawn at the bottom of the inspector; purchase checks and server replies
	 * overwrite it.
	 */
	private String feedback = "SELECT AN ITEM";

	private EditBox searchBox;
	private SystemButton searchClear;
	private SystemButton modulePrev, moduleNext, categoryPrev, categoryNext;
	private ShopRailTabButton moduleTab, showUnlockedToggle;
	private final List<ShopRailTabButton> categoryTabs = new ArrayList<>();
	private SystemButton pagePrev, pageNext, qtyMinus, qtyPlus;
	private SystemButton buyButton;

	/**
	 * A negative id means no purchase is outstanding; while it is zero or more, the quantity and
	 * buy buttons are disabled.
	 */
	private long pendingRequestId = -1;
	private String pendingName = "";
	private int pendingQuantity = 1;

	/**
	 * A null category falls back to WEAPONS and a null query to the empty string, so later code
	 * can call trim and isBlank without null checks. A null module id is resolved later by
	 * ensureModule.
	 */
	public AddonShopCatalogueScreen(ShopCategory category, String searchQuery, String moduleId) {
		super(Component.literal(""));
		this.activeCategory = category == null ? ShopCategory.WEAPONS : category;
		this.searchQuery = searchQuery == null ? "" : searchQuery;
		this.activeModuleId = moduleId;
		this.panelW = PANEL_W;
		this.panelH = PANEL_H;
	}

	@Override
	protected void init() {
		super.init();
		// Asks the server for a fresh snapshot; until it arrives, every read below uses whatever
		// ClientShopState already holds.
		PacketDistributor.sendToServer(new RequestShopSnapshotPayload());

		addRenderableWidget(new SystemButton(panelX + 5, panelY + 3, 42, 12,
				Component.literal("< Back"), button -> returnToSelector()));

		searchBox = new EditBox(font, panelX + 61, panelY + 31, 380, 16,
				Component.literal("Search every module and category"));
		searchBox.setBordered(false);
		searchBox.setMaxLength(40);
		searchBox.setHint(Component.literal("Search every module and category..."));
		searchBox.setValue(searchQuery);
		searchBox.setResponder(this::setSearchQuery);
		addRenderableWidget(searchBox);
		searchClear = addRenderableWidget(new SystemButton(panelX + 450, panelY + 30, 30, 18,
				Component.literal("X"), button -> clearSearch()));

		modulePrev = addRenderableWidget(new SystemButton(panelX + 10, panelY + 57, 18, 18,
				Component.literal("<"), button -> cycleModule(-1)));
		// Clicking the module label clears the search, which returns the view to the active module
		// and category.
		moduleTab = addRenderableWidget(new ShopRailTabButton(panelX + 33, panelY + 57, 434, 18,
				Component.literal("SHOP"), button -> clearSearch()));
		moduleTab.setSelected(true);
		moduleNext = addRenderableWidget(new SystemButton(panelX + 472, panelY + 57, 18, 18,
				Component.literal(">"), button -> cycleModule(1)));

		categoryPrev = addRenderableWidget(new SystemButton(panelX + 10, panelY + 80, 18, 20,
				Component.literal("<"), button -> cycleCategory(-1)));
		categoryNext = addRenderableWidget(new SystemButton(panelX + 472, panelY + 80, 18, 20,
				Component.literal(">"), button -> cycleCategory(1)));
		// Category tabs are laid out by ordinal at an 86-pixel pitch. The index i is reused in
		// syncControls to match tabs back to ShopCategory.values().
		for (int i = 0; i < ShopCategory.values().length; i++) {
			ShopCategory category = ShopCategory.values()[i];
			ShopRailTabButton tab = new ShopRailTabButton(panelX + 33 + i * 86, panelY + 80, 82, 20,
					Component.literal(category.label().toUpperCase(Locale.ROOT)),
					button -> selectCategory(category));
			categoryTabs.add(tab);
			addRenderableWidget(tab);
		}

		pagePrev = addRenderableWidget(new SystemButton(panelX + 113, panelY + 278, 28, 18,
				Component.literal("<"), button -> changePage(-1)));
		pageNext = addRenderableWidget(new SystemButton(panelX + 227, panelY + 278, 28, 18,
				Component.literal(">"), button -> changePage(1)));
		showUnlockedToggle = addRenderableWidget(new ShopRailTabButton(panelX + 10, panelY + 278, 98, 18,
				Component.literal("SHOW: ALL"), button -> toggleShowUnlocked()));

		qtyMinus = addRenderableWidget(new SystemButton(panelX + 379, panelY + 260, 24, 18,
				Component.literal("-"), button -> changeQuantity(-1)));
		qtyPlus = addRenderableWidget(new SystemButton(panelX + 456, panelY + 260, 24, 18,
				Component.literal("+"), button -> changeQuantity(1)));
		buyButton = addRenderableWidget(new MomentarySystemButton(panelX + 378, panelY + 286, 112, 23,
				Component.literal("BUY ITEM"), button -> purchaseSelected()));

		// Resolves a valid module before the first selection and control sync, because
		// visibleEntries returns nothing while the module id is null.
		ensureModule();
		syncSelection();
		syncControls();
	}

	private void returnToSelector() {
		openChild(new AddonShopScreen(searchQuery, activeModuleId));
	}

	/**
	 * Each keystroke restarts at page 0 and drops the selection, because the result set may no
	 * longer contain the old page or item.
	 */
	private void setSearchQuery(String value) {
		searchQuery = value == null ? "" : value;
		page = 0;
		selectedId = null;
		quantity = 1;
		feedback = searchQuery.isBlank() ? "SELECT AN ITEM" : "SEARCHING ALL MODULES";
		syncSelection();
	}

	private void clearSearch() {
		searchQuery = "";
		searchBox.setValue("");
		page = 0;
		selectedId = null;
		quantity = 1;
		feedback = "SELECT AN ITEM";
		syncSelection();
	}

	private void selectCategory(ShopCategory category) {
		this.activeCategory = category;
		clearSearch();
	}

	/**
	 * floorMod wraps in both directions, so moving back from ordinal 0 lands on the last category.
	 */
	private void cycleCategory(int delta) {
		ShopCategory[] categories = ShopCategory.values();
		int index = Math.floorMod(activeCategory.ordinal() + delta, categories.length);
		selectCategory(categories[index]);
	}

	/**
	 * With fewer than two modules, cycling does nothing. ensureModule runs first so the active id
	 * is guaranteed to be found in the list, which keeps the fallback index of 0 from being used
	 * wrongly. Example: with three modules and the active one at index 2, delta +1 gives
	 * floorMod(3, 3) = 0.
	 */
	private void cycleModule(int delta) {
		List<ClientShopState.ModuleView> modules = ClientShopState.snapshot().modules();
		if (modules.size() < 2) return;
		ensureModule();
		int current = 0;
		for (int i = 0; i < modules.size(); i++) {
			if (modules.get(i).id().equals(activeModuleId)) {
				current = i;
				break;
			}
		}
		activeModuleId = modules.get(Math.floorMod(current + delta, modules.size())).id();
		clearSearch();
	}

	/**
	 * Keeps activeModuleId pointing at a module in the current snapshot. It becomes null when
	 * there are no modules, and falls back to the first module when the id is missing or stale.
	 */
	private void ensureModule() {
		List<ClientShopState.ModuleView> modules = ClientShopState.snapshot().modules();
		if (modules.isEmpty()) {
			activeModuleId = null;
			return;
		}
		boolean valid = activeModuleId != null
				&& modules.stream().anyMatch(module -> module.id().equals(activeModuleId));
		if (!valid) activeModuleId = modules.get(0).id();
	}

	private String moduleLabel() {
		ensureModule();
		return ClientShopState.snapshot().modules().stream()
				.filter(module -> module.id().equals(activeModuleId))
				.map(ClientShopState.ModuleView::label)
				.findFirst()
				.orElse("Shop");
	}

	private void changePage(int delta) {
		// Clamped to the range 0 to pageCount() - 1, so the page stays at 0 when there are no
		// entries.
		page = Math.max(0, Math.min(pageCount() - 1, page + delta));
		selectedId = null;
		quantity = 1;
		feedback = "SELECT AN ITEM";
		syncSelection();
	}

	private void changeQuantity(int delta) {
		// Quantity always stays between 1 and 64 inclusive.
		quantity = Math.max(1, Math.min(64, quantity + delta));
	}

	private void toggleShowUnlocked() {
		showUnlockedOnly = !showUnlockedOnly;
		page = 0;
		selectedId = null;
		quantity = 1;
		feedback = "";
		syncSelection();
	}

	/**
	 * Checks run on the client first so the player gets immediate feedback; the server reply later
	 * replaces the feedback text through syncPendingPurchase. The total is computed as a long so
	 * that a large price times up to 64 cannot overflow int.
	 */
	private void purchaseSelected() {
		ShopViewOffer entry = selectedEntry();
		if (entry == null) return;
		if (!entry.unlocked()) {
			feedback = "LOCKED - " + entry.shopClass() + " CLASS";
			SystemGuiSounds.negativeNotification();
			return;
		}
		long total = (long) entry.effectivePrice() * quantity;
		if (currentGold() < total) {
			feedback = "NOT ENOUGH GOLD";
			SystemGuiSounds.negativeNotification();
			return;
		}
		// The id, name and quantity are stored so the matching reply can be recognised and
		// reported even if the selection changes in the meantime.
		pendingRequestId = ClientShopState.nextPurchaseRequestId();
		pendingName = displayName(entry).toUpperCase(Locale.ROOT);
		pendingQuantity = quantity;
		feedback = "PURCHASE REQUESTED";
		PacketDistributor.sendToServer(new PurchasePayload(entry.offerId(), quantity, pendingRequestId));
	}

	/**
	 * The unlocked-only filter applies in both modes. With a query, offers from every module and
	 * category are matched by whitespace-separated tokens. Without one, offers must match the
	 * active module id and the active category's enum name exactly.
	 */
	private List<ShopViewOffer> visibleEntries() {
		ensureModule();
		String query = searchQuery.trim().toLowerCase(Locale.ROOT);
		Stream<ShopViewOffer> offers = ClientShopState.snapshot().offers().stream()
				.filter(entry -> !showUnlockedOnly || entry.unlocked());
		// A search query ignores the active module and category.
		if (!query.isEmpty()) {
			String[] tokens = query.split("\\s+");
			return offers.filter(entry -> matchesAllSearchTokens(entry, tokens)).toList();
		}
		if (activeModuleId == null) return List.of();
		return offers.filter(entry -> activeModuleId.equals(entry.moduleId()))
				.filter(entry -> activeCategory.name().equals(entry.category()))
				.toList();
	}

	/**
	 * An offer matches only if every non-blank token is a substring of its searchIndex. The query
	 * is lowercased before it is split, so matching relies on the index using the same case.
	 */
	private static boolean matchesAllSearchTokens(ShopViewOffer entry, String[] tokens) {
		String index = entry.searchIndex();
		for (String token : tokens) {
			if (token.isBlank()) continue;
			if (!index.contains(token)) return false;
		}
		return true;
	}

	/**
	 * Ceiling division with a floor of one page. For example, 9 entries gives (9 + 3) / 4 = 3
	 * pages, and 0 entries gives 1 page.
	 */
	private int pageCount() {
		return Math.max(1, (visibleEntries().size() + PAGE_SIZE - 1) / PAGE_SIZE);
	}

	private List<ShopViewOffer> pageEntries() {
		List<ShopViewOffer> entries = visibleEntries();
		// Clamps a page that is now out of range after the list shrank. Example: page 2 with 5
		// entries becomes page 1, which yields entries 4 to 4.
		page = Math.min(page, pageCount() - 1);
		int start = page * PAGE_SIZE;
		return entries.subList(start, Math.min(entries.size(), start + PAGE_SIZE));
	}

	/**
	 * Keeps the current selection only if it is on the current page; otherwise it selects the
	 * first card, or null when the page is empty.
	 */
	private void syncSelection() {
		List<ShopViewOffer> entries = pageEntries();
		if (selectedId == null || entries.stream().noneMatch(entry -> entry.offerId().equals(selectedId))) {
			selectedId = entries.isEmpty() ? null : entries.get(0).offerId();
		}
	}

	/**
	 * Looks the id up among all snapshot offers, not just visible ones. It returns null once a new
	 * snapshot no longer contains the offer.
	 */
	private ShopViewOffer selectedEntry() {
		if (selectedId == null) return null;
		return ClientShopState.snapshot().offers().stream()
				.filter(entry -> entry.offerId().equals(selectedId))
				.findFirst()
				.orElse(null);
	}

	private static ItemStack itemStack(ShopViewOffer entry) {
		// An id that fails to parse or is not registered yields an empty stack. Callers then draw
		// no icon and show the raw item id instead.
		ResourceLocation id = ResourceLocation.tryParse(entry.itemId());
		if (id != null && BuiltInRegistries.ITEM.containsKey(id)) {
			return new ItemStack(BuiltInRegistries.ITEM.get(id));
		}
		return ItemStack.EMPTY;
	}

	private static String displayName(ShopViewOffer entry) {
		ItemStack stack = itemStack(entry);
		return stack.isEmpty() ? entry.itemId() : stack.getHoverName().getString();
	}

	private static String categoryLabel(ShopViewOffer entry) {
		// Category strings that are not ShopCategory names are shown as they are, instead of
		// throwing.
		try { return ShopCategory.valueOf(entry.category()).label(); }
		catch (IllegalArgumentException ignored) { return entry.category(); }
	}

	@SuppressWarnings("null")
	private double currentGold() {
		// Reports 0 gold when there is no client player or the capability is absent. In that case
		// every priced item reads as unaffordable.
		if (minecraft == null || minecraft.player == null) return 0D;
		return minecraft.player.getCapability(SololevelingModVariables.PLAYER_VARIABLES_CAPABILITY, null)
				.map(variables -> variables.golds).orElse(0D);
	}

	/**
	 * Polled every frame: it returns early until the server's result for the pending id shows up.
	 * Any outcome, including an unlisted one that leaves the feedback unchanged, clears the
	 * pending id and re-enables the controls.
	 */
	private void syncPendingPurchase() {
		if (pendingRequestId < 0) return;
		PurchaseResultPayload result = ClientShopState.takePurchaseResult(pendingRequestId);
		if (result == null) return;
		switch (result.outcome()) {
			case SUCCESS -> {
				feedback = "PURCHASED - " + pendingName + (pendingQuantity > 1 ? " x" + pendingQuantity : "");
				SystemGuiSounds.notification();
			}
			case INSUFFICIENT_GOLD -> {
				feedback = "NOT ENOUGH GOLD";
				SystemGuiSounds.negativeNotification();
			}
			case LOCKED -> {
				feedback = "PURCHASE REJECTED - LOCKED";
				SystemGuiSounds.negativeNotification();
			}
			case SHOP_DISABLED -> {
				feedback = "SHOP DISABLED";
				SystemGuiSounds.negativeNotification();
			}
			case OFFER_MISSING -> {
				feedback = "ITEM UNAVAILABLE";
				SystemGuiSounds.negativeNotification();
			}
			case INVALID_REQUEST, REJECTED -> {
				feedback = "PURCHASE REJECTED";
				SystemGuiSounds.negativeNotification();
			}
			default -> {
			}
		}
		pendingRequestId = -1;
	}

	private void syncControls() {
		int pages = pageCount();
		pagePrev.active = page > 0;
		pageNext.active = page + 1 < pages;

		// Module arrows are enabled only when there is more than one module to cycle through.
		boolean multiModule = ClientShopState.snapshot().modules().size() > 1;
		modulePrev.active = multiModule;
		moduleNext.active = multiModule;
		moduleTab.setMessage(Component.literal(moduleLabel().toUpperCase(Locale.ROOT)));
		moduleTab.setSelected(true);
		showUnlockedToggle.setMessage(Component.literal(showUnlockedOnly ? "SHOW: UNLOCKED" : "SHOW: ALL"));
		showUnlockedToggle.setSelected(showUnlockedOnly);

		// No category tab is highlighted while searching, because search results ignore the
		// category.
		for (int i = 0; i < categoryTabs.size(); i++) {
			categoryTabs.get(i).setSelected(searchQuery.isBlank()
					&& ShopCategory.values()[i] == activeCategory);
		}

		ShopViewOffer entry = selectedEntry();
		boolean pending = pendingRequestId >= 0;
		boolean unlocked = entry != null && entry.unlocked();
		qtyMinus.active = !pending && unlocked && quantity > 1;
		qtyPlus.active = !pending && unlocked && quantity < 64;
		// The unlocked check short-circuits, so the price is never read when the entry is null.
		boolean affordable = unlocked && currentGold() >= (long) entry.effectivePrice() * quantity;
		// The buy button stays clickable for locked or unaffordable items, so that a click reaches
		// purchaseSelected and shows the reason.
		buyButton.active = !pending && entry != null;
		if (entry == null) {
			buyButton.setMessage(Component.literal("BUY ITEM"));
		} else if (!unlocked) {
			buyButton.setMessage(Component.literal("LOCKED - " + entry.shopClass()));
		} else {
			buyButton.setMessage(Component.literal(affordable ? "BUY ITEM" : "INSUFFICIENT GOLD"));
		}
	}

	@Override
	protected void renderContent(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
		// The order of these calls matters. Selection must reflect the latest snapshot before the
		// pending result and control states are derived from it.
		ensureModule();
		syncSelection();
		syncPendingPurchase();
		syncControls();
		renderDynamicTitle(guiGraphics);
		renderGold(guiGraphics);
		renderControlsBackdrop(guiGraphics);
		renderSectionHeader(guiGraphics);
		renderOffers(guiGraphics, mouseX, mouseY);
		renderPagerLabel(guiGraphics);
		renderInspector(guiGraphics, selectedEntry());
	}

	private void renderDynamicTitle(GuiGraphics guiGraphics) {
		String label = searchQuery.isBlank() ? activeCategory.label().toUpperCase(Locale.ROOT) : "SEARCH";
		String title = "[ " + label + " ]";
		// The title backdrop is at least 130 pixels wide and grows with longer titles.
		int clearW = Math.max(130, font.width(title) + 18);
		int center = panelX + panelW / 2;
		guiGraphics.fill(center - clearW / 2, panelY + 1, center + clearW / 2, panelY + 17, TITLE_FILL);
		guiGraphics.drawCenteredString(font, title, center, panelY + 5, 0xFF3FC6FF);
	}

	private void renderGold(GuiGraphics guiGraphics) {
		// Gold is shown rounded with digit grouping, for example 12345.6 becomes "G 12,346".
		String gold = String.format(Locale.ROOT, "G %,.0f", currentGold());
		guiGraphics.drawString(font, gold, panelX + panelW - 7 - font.width(gold),
				panelY + 5, GOLD, false);
	}

	private void renderControlsBackdrop(GuiGraphics guiGraphics) {
		guiGraphics.fill(panelX + 10, panelY + 25, panelX + 490, panelY + 53, SHELL_FILL);
		guiGraphics.drawString(font, "SEARCH", panelX + 16, panelY + 34, 0xFF3FC6FF, false);
		guiGraphics.fill(panelX + 58, panelY + 29, panelX + 444, panelY + 49, 0xFF040C17);
		outline(guiGraphics, panelX + 58, panelY + 29, 386, 20, 0xFF2273A8);
		guiGraphics.fill(panelX + 8, panelY + 104, panelX + 492, panelY + 105, 0x553FC6FF);
	}

	private void renderSectionHeader(GuiGraphics guiGraphics) {
		String section = searchQuery.isBlank()
				? activeCategory.label().toUpperCase(Locale.ROOT)
				: "SEARCH - ALL MODULES";
		String stock = searchQuery.isBlank()
				? Integer.toString(visibleEntries().size())
				: visibleEntries().size() + " MATCHES";
		guiGraphics.drawString(font, section, panelX + 10, panelY + 110, SUB, false);
		guiGraphics.drawString(font, stock, panelX + 358 - font.width(stock),
				panelY + 110, MUTED, false);
	}

	private void renderOffers(GuiGraphics guiGraphics, int mouseX, int mouseY) {
		List<ShopViewOffer> entries = pageEntries();
		// The message is centred over the card grid area, left of the inspector column.
		if (entries.isEmpty()) {
			guiGraphics.drawCenteredString(font, "NO ITEMS FOUND",
					panelX + 184, panelY + 186, MUTED);
			return;
		}
		for (int i = 0; i < entries.size(); i++) {
			// Cards fill row by row in two columns. Example: i = 3 gives column 1 and row 1, so
			// the card sits at panelX + 187 and panelY + 196.
			int column = i % 2;
			int row = i / 2;
			int x = panelX + 10 + column * 177;
			int y = panelY + 124 + row * 72;
			renderOffer(guiGraphics, entries.get(i), x, y, mouseX, mouseY);
		}
	}

	private void renderOffer(GuiGraphics guiGraphics, ShopViewOffer entry, int x, int y,
			int mouseX, int mouseY) {
		int w = 171;
		int h = 65;
		boolean selected = entry.offerId().equals(selectedId);
		boolean hovered = isOver(mouseX, mouseY, x, y, w, h);
		boolean unlocked = entry.unlocked();
		int fill = selected ? CARD_SELECTED : hovered ? CARD_HOVER : CARD_FILL;
		// Locked cards use their own dim fill, which replaces the hover colour, so hovering gives
		// no highlight.
		if (!unlocked) fill = selected ? 0xE6152432 : 0xD80A111A;
		guiGraphics.fill(x, y, x + w, y + h, fill);
		outline(guiGraphics, x, y, w, h,
				selected ? 0xFF3FC6FF : unlocked ? 0xFF2273A8 : MUTED);

		guiGraphics.fill(x + 7, y + 8, x + 37, y + 38, SLOT_FILL);
		outline(guiGraphics, x + 7, y + 8, 30, 30, 0xFF2273A8);
		renderItemScaled(guiGraphics, itemStack(entry), x + 22, y + 23, 1.25F);

		String name = displayName(entry);
		guiGraphics.drawString(font, name, x + 45, y + 11, 0xFFE8F6FF, false);
		String price = unlocked
				? String.format(Locale.ROOT, "%,d G", entry.effectivePrice())
				: "LOCKED";
		guiGraphics.drawString(font, price, x + 45, y + 26, unlocked ? GOLD : MUTED, false);
		String source = entry.shopClass() + " CLASS / "
				+ categoryLabel(entry).toUpperCase(Locale.ROOT);
		guiGraphics.drawString(font, source, x + 45, y + 43, MUTED, false);

		// The bundle size is shown only when an offer gives more than one item.
		if (entry.bundle() > 1) {
			String bundle = "x" + entry.bundle();
			guiGraphics.drawString(font, bundle, x + w - 7 - font.width(bundle),
					y + 7, MUTED, false);
		}
	}

	private void renderPagerLabel(GuiGraphics guiGraphics) {
		int pages = pageCount();
		String label = "PAGE " + (page + 1) + " / " + pages;
		guiGraphics.drawCenteredString(font, label, panelX + 184, panelY + 283, MUTED);
		guiGraphics.fill(panelX + 10, panelY + 270, panelX + 358, panelY + 271, 0x553FC6FF);
	}

	private void renderInspector(GuiGraphics guiGraphics, ShopViewOffer entry) {
		int x = panelX + 366;
		int y = panelY + 105;
		int w = 124;
		int h = 244;
		guiGraphics.fill(x, y, x + w, y + h, 0xE607111F);
		guiGraphics.fill(x, y, x + 1, y + h, 0x553FC6FF);
		if (entry == null) {
			guiGraphics.drawCenteredString(font, "NO ITEM SELECTED",
					x + w / 2, y + 18, MUTED);
			return;
		}

		int slotX = x + (w - 44) / 2;
		guiGraphics.fill(slotX, y + 10, slotX + 44, y + 54, SLOT_FILL);
		outline(guiGraphics, slotX, y + 10, 44, 44, 0xFF2273A8);
		renderItemScaled(guiGraphics, itemStack(entry), x + w / 2, y + 32, 2.0F);

		guiGraphics.drawCenteredString(font, displayName(entry), x + w / 2,
				y + 63, 0xFFE8F6FF);
		String type = entry.shopClass() + " CLASS / " + categoryLabel(entry);
		guiGraphics.drawCenteredString(font, type, x + w / 2, y + 76, 0xFF3FC6FF);

		String progression = (entry.unlocked() ? "UNLOCKED - " : "LOCKED - ")
				+ entry.unlockHint();
		// The unlock hint is wrapped to the inspector width minus 14 pixels, and only the first
		// three lines are drawn.
		List<FormattedCharSequence> lines = font.split(Component.literal(progression), w - 14);
		int descY = y + 93;
		for (int i = 0; i < Math.min(3, lines.size()); i++) {
			guiGraphics.drawCenteredString(font, lines.get(i), x + w / 2,
					descY + i * 10, SUB);
		}

		guiGraphics.fill(x + 8, y + 130, x + w - 8, y + 131, 0x553FC6FF);
		guiGraphics.fill(x + 8, y + 151, x + w - 8, y + 152, 0x553FC6FF);
		guiGraphics.drawString(font, "PRICE", x + 10, y + 137, MUTED, false);
		// Shows the total for the chosen quantity, computed as a long like in purchaseSelected.
		long total = (long) entry.effectivePrice() * quantity;
		String totalText = String.format(Locale.ROOT, "%,d G", total);
		guiGraphics.drawString(font, totalText, x + w - 10 - font.width(totalText),
				y + 137, GOLD, false);
		guiGraphics.drawCenteredString(font, Integer.toString(quantity),
				x + w / 2, y + 161, 0xFFE8F6FF);
		guiGraphics.drawCenteredString(font, feedback,
				x + w / 2, y + 214, 0xFF2273A8);
	}

	/**
	 * Offsets by half of a 16-pixel item icon times the scale, so the icon is centred on the given
	 * point. At scale 2 the origin moves 16 pixels up and left.
	 */
	private void renderItemScaled(GuiGraphics guiGraphics, ItemStack stack, int centerX,
			int centerY, float scale) {
		if (stack.isEmpty()) return;
		guiGraphics.pose().pushPose();
		guiGraphics.pose().translate(centerX - 8.0F * scale, centerY - 8.0F * scale, 0.0F);
		guiGraphics.pose().scale(scale, scale, 1.0F);
		guiGraphics.renderItem(stack, 0, 0);
		guiGraphics.pose().popPose();
	}

	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		// Card hit-testing uses the same grid geometry as renderOffers, on logical coordinates,
		// and only once the screen is fully open. A card click changes the selection and consumes
		// the event. Any other click goes to the superclass widgets.
		if (isFullyOpen()) {
			int logicalX = (int) logicalMouseX(mouseX);
			int logicalY = (int) logicalMouseY(mouseY);
			List<ShopViewOffer> entries = pageEntries();
			for (int i = 0; i < entries.size(); i++) {
				int column = i % 2;
				int row = i / 2;
				int x = panelX + 10 + column * 177;
				int y = panelY + 124 + row * 72;
				if (isOver(logicalX, logicalY, x, y, 171, 65)) {
					selectedId = entries.get(i).offerId();
					quantity = 1;
					feedback = "SELECT AN ITEM";
					return true;
				}
			}
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	protected List<Component> getHoverTooltip(int mouseX, int mouseY) {
		// Uses the same card grid as renderOffers and returns an empty list when no card is under
		// the cursor.
		List<ShopViewOffer> entries = pageEntries();
		for (int i = 0; i < entries.size(); i++) {
			int column = i % 2;
			int row = i / 2;
			int x = panelX + 10 + column * 177;
			int y = panelY + 124 + row * 72;
			if (isOver(mouseX, mouseY, x, y, 171, 65)) {
				ShopViewOffer entry = entries.get(i);
				return List.of(Component.literal(displayName(entry)),
						Component.literal(entry.shopClass() + " CLASS"),
						Component.literal(entry.unlockHint()),
						Component.literal(String.format(Locale.ROOT, "%,d G%s", entry.effectivePrice(),
								entry.bundle() > 1 ? " / bundle x" + entry.bundle() : "")));
			}
		}
		return List.of();
	}

	/**
	 * Draws a one-pixel border from four fills along the inside edges of the rectangle.
	 */
	private static void outline(GuiGraphics graphics, int x, int y, int w, int h, int color) {
		graphics.fill(x, y, x + w, y + 1, color);
		graphics.fill(x, y + h - 1, x + w, y + h, color);
		graphics.fill(x, y, x + 1, y + h, color);
		graphics.fill(x + w - 1, y, x + w, y + h, color);
	}
}
