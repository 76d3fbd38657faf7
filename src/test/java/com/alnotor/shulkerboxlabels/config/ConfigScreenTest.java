/*
 * Drives ConfigScreen inside the test client: show() opens it over a parent screen and extracts
 * one frame of drawn elements; the tests find rows and buttons by the start of their text and
 * their x range, click them through mouseClicked, and read each row's state from what is drawn to
 * its right. ROWS, PREVIEWS and DEFAULTS share one index, the order of the eight rows on screen.
 * Before each test the config file is emptied so that a new Config starts at defaults; afterwards
 * the screen is closed, the world left, the file restored and the config reloaded from it.
 */
package com.alnotor.shulkerboxlabels.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.shulkerboxlabels.TestHost;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.config.Config;
import com.alnotor.shulkerboxlabels.common.config.ConfigScreen;
import com.alnotor.shulkerboxlabels.common.render.ui.LayoutItemText;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.GuiGraphicsExtractor.Element;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreenTest {
    /**
     * Text prefixes of the row labels and of their preview texts, index for index.
     */
    private static final String[] ROWS = {"Show labels", "Flat boxes", "Large flat", "Label turns", "Label as the", "In hand", "In inventories", "Placed boxes"};
    private static final String[] PREVIEWS = {"Draws each", "Shows shulker", "Draws flat", "Turns the label", "Shows the label", "Labels in hand", "Labels in inv", "Labels on placed"};

    /**
     * What shown() gives for each row with default settings: "ticked"/"unticked" plus the box
     * colour in hex for toggle rows, the option text for the others.
     */
    private static final List<String> DEFAULTS = List.of("ticked ffffffff", "Disabled", "ticked ffffffff", "unticked ffffffff", "ticked ffffffff", "3D", "ISO", "ISO");

    private final Minecraft client = TestHost.client();
    /**
     * Closing the screen is checked by identity against this parent.
     */
    private final Screen parent = new Screen(Component.literal("parent")) {
    };
    private Path file;
    private byte[] saved;
    private ConfigScreen screen;

    @BeforeEach
    void open() throws Exception {
        file = FMLPaths.CONFIGDIR.get().resolve("shulker-box-labels.json");
        saved = Files.readAllBytes(file);
        // Emptied so the new Config reads nothing and starts at the defaults DEFAULTS expects.
        Files.writeString(file, "");
        CommonClient.config = new Config();
    }

    @AfterEach
    void close() throws Exception {
        client.setScreen(null);
        TestHost.leaveWorld();
        Files.write(file, saved);
        // Reloaded from the restored file so later tests do not see this test's settings.
        CommonClient.config = new Config();
    }

    private GuiGraphicsExtractor show() {
        screen = new ConfigScreen(parent);
        client.setScreen(screen);
        // The mouse is at (-1,-1), outside every widget, so nothing is hovered in this frame.
        return client.extractFrame(-1, -1, 0);
    }

    private static Element find(GuiGraphicsExtractor g, String start, float minX, float maxX) {
        // Returns the first element whose text starts with the prefix and whose left edge is in
        // [minX, maxX); the ranges keep row labels (below 200), previews (208 to 500) and buttons
        // apart.
        return g.elements().stream().filter(e -> e.text() != null && e.text().startsWith(start) && e.x0() >= minX && e.x0() < maxX)
                .findFirst().orElse(null);
    }

    private static Element row(GuiGraphicsExtractor g, int i) {
        return find(g, ROWS[i], 0, 200);
    }

    /** What the row shows on its right: the option text, or "ticked"/"unticked" and the box's colour. */
    private static String shown(GuiGraphicsExtractor g, int i) {
        Element label = row(g, i);
        for (Element e : g.elements()) {
            // Looks only between x 104 and 204 and within 12 units of the label's top, that is,
            // the control on the same row.
            if (e.x0() > 104 && e.x0() < 204 && Math.abs(e.y0() - label.y0()) < 12) {
                if (e.text() != null && !e.text().isEmpty()) return e.text();
                // An 8x8 fill is a ticked box, a 1x8 fill an unticked one; the checks run in
                // order, so text found first wins.
                if (e.kind().equals("fill") && e.x1() - e.x0() == 8 && e.y1() - e.y0() == 8) return "ticked " + Integer.toHexString(e.color());
                if (e.kind().equals("fill") && e.x1() - e.x0() == 1 && e.y1() - e.y0() == 8) return "unticked " + Integer.toHexString(e.color());
            }
        }
        // Null when the row draws nothing recognised there.
        return null;
    }

    private GuiGraphicsExtractor click(GuiGraphicsExtractor g, Element at) {
        // Clicks one unit inside the element's top-left corner with button 0, then extracts a
        // fresh frame so later lookups see the new state.
        screen.mouseClicked(new MouseButtonEvent(at.x0() + 1, at.y0() + 1, 0), false);
        return client.extractFrame(-1, -1, 0);
    }

    private List<String> rows() {
        GuiGraphicsExtractor g = client.extractFrame(-1, -1, 0);
        // Reads all eight rows from a new frame, in ROWS order.
        return IntStream.range(0, 8).mapToObj(i -> shown(g, i)).toList();
    }

    private List<Integer> previewsShown(GuiGraphicsExtractor g) {
        // Indices of the rows whose preview text is drawn in the right-hand area.
        return IntStream.range(0, 8).filter(i -> find(g, PREVIEWS[i], 208, 500) != null).boxed().toList();
    }

    @Test
    void eachRowChangesItsSettingResetRestoresAndDoneSavesAndReturns() throws Exception {
        GuiGraphicsExtractor g = show();
        Config c = CommonClient.config;
        // The rows fit the window above the Reset button
        assertTrue(row(g, 7).y1() < find(g, "Reset", 0, 100).y0(), row(g, 7).toString());
        // A new Config shows exactly the defaults.
        assertEquals(DEFAULTS, rows());
        // One click per row flips each toggle, moves renderFlat from disabled to enabled, and
        // swaps each mode between ISO and 3D.
        for (int i = 0; i < 8; i++) g = click(g, row(g, i));
        assertEquals(List.of(false, "enabled", false, true, false, "ISO", "3D", "3D"), List.of(c.renderLabels.get(), c.renderFlat.get(),
                c.renderFlatLarge.get(), c.rotateLabel.get(), c.renderIconInsideContainers.get(), c.labelRenderingModeHands.get(),
                c.labelRenderingModeGUI.get(), c.labelRenderingModeWorld.get()));
        assertEquals(List.of("unticked ffffffff", "Enabled", "unticked ffffffff", "ticked ffffffff", "unticked ffffffff", "ISO", "3D", "3D"), rows());
        // renderFlat cycles disabled, enabled, onlyLabeled, disabled; "onlyLabeled" shows as "Only
        // labelled".
        g = click(g, row(g, 1));
        assertEquals("onlyLabeled", c.renderFlat.get());
        assertEquals("Only labelled", shown(g, 1));
        g = click(g, row(g, 1));
        assertEquals("disabled", c.renderFlat.get());

        // Reset changes the same Config object c, so both the screen and c return to defaults.
        g = click(g, find(g, "Reset", 0, 100));
        assertEquals(DEFAULTS, rows());
        assertEquals(false, c.rotateLabel.get());
        assertEquals("ISO", c.labelRenderingModeGUI.get());

        // After rotateLabel is switched on again, Done returns to the parent, clears
        // ConfigScreen.open and writes the file, which then holds the new value.
        g = click(g, row(g, 3));
        click(g, find(g, "Done", 300, 500));
        assertSame(parent, client.screen);
        assertFalse(ConfigScreen.open);
        var json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertTrue(json.get("rotateLabel").getAsBoolean());
        assertEquals("ISO", json.get("labelRenderingModeGUI").getAsString());

        // Without a loaded config the screen stays empty, yet it draws and closes back to its parent.
        CommonClient.config = null;
        show();
        screen.onClose();
        assertSame(parent, client.screen);
    }

    @Test
    void aTextOfDynamicWidthIsAsWideAsItsText() {
        // The width comes from the text: 30 for "Reset" here.
        assertEquals(30, new LayoutItemText(Component.literal("Reset")).dynamicWidth().getWidth());
    }

    @Test
    void rowsLockWhenTheServerLacksTheModOrIsOlderThan330() {
        // Without the mod on the server, rows 0 and 4 show an unticked box coloured ffff0000, and
        // neither a click nor Reset changes them or the stored setting.
        TestHost.enterWorld(-1, -1, -1);
        GuiGraphicsExtractor g = show();
        assertEquals("unticked ffff0000", shown(g, 0));
        g = click(g, row(g, 0));
        assertEquals("unticked ffff0000", shown(g, 0));
        assertEquals(true, CommonClient.config.renderLabels.get());
        assertEquals("unticked ffff0000", shown(g, 4));
        g = click(g, find(g, "Reset", 0, 100));
        assertEquals("unticked ffff0000", shown(g, 0));

        // Server 3.2.9 unlocks row 0, but row 4 stays locked until 3.3.0.
        TestHost.enterWorld(3, 2, 9);
        g = show();
        assertEquals("ticked ffffffff", shown(g, 0));
        assertEquals("unticked ffff0000", shown(g, 4));
        g = click(g, row(g, 4));
        assertEquals("unticked ffff0000", shown(g, 4));
        assertEquals(true, CommonClient.config.renderIconInsideContainers.get());

        TestHost.enterWorld(3, 3, 0);
        g = show();
        assertEquals("ticked ffffffff", shown(g, 4));

        // Outside a world nothing is locked, and row 4 toggles normally.
        TestHost.leaveWorld();
        g = show();
        assertEquals("ticked ffffffff", shown(g, 0));
        g = click(g, row(g, 4));
        assertEquals("unticked ffffffff", shown(g, 4));
    }

    @Test
    void hoveringOrFocusingARowShowsOnlyItsPreview() {
        GuiGraphicsExtractor g = show();
        // With the mouse outside every widget, no preview shows.
        assertEquals(List.of(), previewsShown(g));
        for (int i = 0; i < 8; i++) {
            Element label = row(g, i);
            client.extractFrame((int) label.x0() + 1, (int) label.y0() + 1, 0);
            // The preview is checked on a second frame drawn with the mouse already on the row;
            // exactly that row's preview shows, and every row except the first also shows the
            // "Previews are only" note.
            GuiGraphicsExtractor hovered = client.extractFrame((int) label.x0() + 1, (int) label.y0() + 1, 0);
            assertEquals(List.of(i), previewsShown(hovered), ROWS[i]);
            assertEquals(i == 0 ? 0 : 1, hovered.elements().stream().filter(e -> e.text() != null && e.text().startsWith("Previews are only")).count());
        }
        client.extractFrame(-1, -1, 0);
        assertEquals(List.of(), previewsShown(client.extractFrame(-1, -1, 0)));

        // Child 7 is the placed-boxes row; focus alone, without hover, shows its preview, and
        // clearing focus hides it.
        GuiEventListener worldRow = screen.children().get(7);
        screen.setFocused(worldRow);
        client.extractFrame(-1, -1, 0);
        assertEquals(List.of(7), previewsShown(client.extractFrame(-1, -1, 0)));
        screen.setFocused(null);
        client.extractFrame(-1, -1, 0);
        assertEquals(List.of(), previewsShown(client.extractFrame(-1, -1, 0)));
    }

    @Test
    void inAWorldTheHotbarPreviewsDrawTheirBoxesThroughThePictureInPictureRenderer() {
        // In a world where the server has 3.3.0, hovering the flat-boxes row draws two sprites and
        // sends four box models through the picture-in-picture renderer.
        TestHost.enterWorld(3, 3, 0);
        GuiGraphicsExtractor g = show();
        var rendered = client.gameRenderer.featureRenderDispatcher().getRendered();
        Element label = row(g, 1);
        client.extractFrame((int) label.x0() + 1, (int) label.y0() + 1, 0);
        // Counted after the first hovered frame, so only the checked frame's models are included.
        int before = rendered.size();
        GuiGraphicsExtractor hovered = client.extractFrame((int) label.x0() + 1, (int) label.y0() + 1, 0);
        assertEquals(2, hovered.elements().stream().filter(e -> e.kind().equals("sprite")).count());
        assertEquals(4, rendered.subList(before, rendered.size()).stream().filter(s -> s.kind().equals("model")).count());
    }
}
