/*
 * Checks when the tooltip fix shifts an SLR tooltip forward. poseZ posts a Color event for a stack
 * on a fresh GuiGraphics and reads the pose's z, so 0 means no shift. The shift of 150 appears
 * only when sololeveling and legendarytooltips are both loaded, the item carries an SLR weapon
 * profile and an Iceberg render context is current. Removing any one of these leaves z at 0.
 */
package com.ixberix.tldebug.client.tooltip;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import com.anthonyhilyard.iceberg.util.Tooltips;
import com.ixberix.tldebug.config.TLDebugClientConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.RenderTooltipEvent;
import net.solocraft.client.gui.WeaponTooltipProfiles;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SLRLegendaryTooltipFixEventsTest {
    @TempDir
    Path runDir;

    private static float poseZ(IEventBus bus, Item item) {
        GuiGraphics graphics = new GuiGraphics();
        bus.post(new RenderTooltipEvent.Color(new ItemStack(item, 1), graphics));
        return graphics.pose().z;
    }

    @Test
    void pushesOnlySlrCustomTooltipsByTheLegendaryLayerOffset() {
        // The config comes from a path in the temp dir that holds no file yet.
        TLDebugClientConfig.SPEC.load(runDir.resolve("tl-debug-client.toml"));
        IEventBus bus = BusBuilder.builder().build();
        SLRLegendaryTooltipFixEvents.register(bus);
        Item sword = new Item();
        Item stick = new Item();
        WeaponTooltipProfiles.add(sword, "legendary");
        Tooltips.setCurrentRenderContext(new Tooltips.RenderContext(2));

        assertEquals(0.0F, poseZ(bus, sword), "mods not both loaded");
        ModList.get().add("sololeveling");
        ModList.get().add("legendarytooltips");
        assertEquals(150.0F, poseZ(bus, sword));
        assertEquals(0.0F, poseZ(bus, stick), "no SLR profile");
        Tooltips.setCurrentRenderContext(null);
        assertEquals(0.0F, poseZ(bus, sword), "no render context");
    }
}
