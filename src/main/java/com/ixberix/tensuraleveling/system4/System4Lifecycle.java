/*
 * When a player right-clicks with a registered commodity item, cancels the normal item use. On the
 * server it also exchanges one item for Gold, mapping SOLD to CONSUME and every failure to FAIL.
 * init registers the listener once.
 */
package com.ixberix.tensuraleveling.system4;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * System 4 bridge host: foreign commodity exchange only.
 */
public final class System4Lifecycle {
    /**
     * One registry is shared by all events and is built when the class loads.
     */
    private static final ForeignGoldCommodityRegistry COMMODITIES =
            System4CommodityCatalog.create();

    public static void init() {
        NeoForge.EVENT_BUS.addListener(System4Lifecycle::onRightClickItem);
    }

    private static void onRightClickItem(
            PlayerInteractEvent.RightClickItem event) {
        ItemStack heldStack = event.getItemStack();
        if (!COMMODITIES.recognizes(heldStack)) {
            return;
        }

        if (event.getLevel().isClientSide) {
            // Keep the client animation while the server owns the transaction.
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }

        // Only registered items reach this point. A tier set to 0 gives 0 here, which leads to
        // INVALID_VALUE and FAIL.
        int goldValue = COMMODITIES.goldValue(heldStack).orElse(0);
        InteractionResult result = switch (
                SlrGoldExchangeService.exchange(event.getEntity(), heldStack, goldValue)
        ) {
            case SOLD -> InteractionResult.CONSUME;
            case NOT_SYSTEM_PLAYER, MISSING_SLR_STATE, INVALID_VALUE ->
                    InteractionResult.FAIL;
        };
        event.setCancellationResult(result);
        // The event is canceled for every outcome, so the item's own use never runs for a
        // commodity item.
        event.setCanceled(true);
    }

    private System4Lifecycle() {
    }
}
