/*
 * Builds and runs the mod's client settings screen: a left column of checkbox and cycling-button
 * rows bound to CommonClient.config, Reset and Done buttons along the bottom, and one explanation
 * panel per row on the right. Each row is added to buttonsWithPreviews and each panel to
 * buttonPreviews in the same order, so index i in one list belongs to index i in the other. On
 * each extractRenderState call, the panel for the hovered row is shown, or else the panel for the
 * focused row, and all other panels are hidden. init rebuilds everything through
 * populateConfigItems, setInitialFocus restores the focus index saved while rendering, and onClose
 * saves the config and returns to the parent screen.
 */
package com.alnotor.shulkerboxlabels.common.config;

import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.render.configscreen.previews.ContainerPreviews;
import com.alnotor.shulkerboxlabels.common.render.configscreen.previews.OtherPreviews;
import com.alnotor.shulkerboxlabels.common.render.ui.LayoutItem;
import com.alnotor.shulkerboxlabels.common.render.ui.LayoutItemButton;
import com.alnotor.shulkerboxlabels.common.render.ui.LayoutItemCheckbox;
import com.alnotor.shulkerboxlabels.common.render.ui.LayoutItemCyclingButton;
import com.alnotor.shulkerboxlabels.common.render.ui.LayoutItemCyclingButtonOption;
import com.alnotor.shulkerboxlabels.common.render.ui.LayoutItemText;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the screen to return to and three item lists that link the option rows to their panels and
 * to keyboard focus.
 */
public class ConfigScreen extends Screen {

    /**
     * Static, so it is shared by every instance: the constructor sets it to true and onClose sets
     * it back to false.
     */
    public static boolean open = false;

    private final Screen parentScreen;
    /**
     * Index into focusableButtons of the last widget seen focused; -1 means none has been seen,
     * and setInitialFocus then does nothing.
     */
    private int focusedButtonIndex = -1;

    /**
     * The eight option rows in build order, four checkboxes and four cycling buttons; their
     * positions are the indices that buttonPreviews and the reset handler rely on.
     */
    private ArrayList<LayoutItem<?>> buttonsWithPreviews;
    /**
     * Preview panels in the same order as buttonsWithPreviews, so the panel for row i is at index
     * i.
     */
    private ArrayList<LayoutItem<?>> buttonPreviews;
    /**
     * Every widget that can hold keyboard focus: the eight rows first, then Reset, then Done.
     * setInitialFocus reads indices from this list.
     */
    private ArrayList<LayoutItem<?>> focusableButtons;

    /**
     * All three lists start empty here, so rendering and focus handling still work when init
     * returns early because no config is loaded.
     */
    public ConfigScreen(Screen parent) {
        super(Component.literal("Config Screen"));
        this.parentScreen = parent;
        this.buttonsWithPreviews = new ArrayList<>();
        this.buttonPreviews = new ArrayList<>();
        this.focusableButtons = new ArrayList<>();
        // Set as soon as the screen object exists, before init has built any widgets.
        open = true;
    }

    /**
     * Builds the whole screen and recreates the item lists on each call, so the rows, panels and
     * buttons are laid out again from the current window size and config values.
     */
    private void populateConfigItems() {
        // The options column is 200 wide from x = 4, and the panels start at 200 + 2 * 4 = 208,
        // leaving the same 4-pixel gap between them as at the screen edge.
        int listWidth = 200;
        final int cbPaddingHorizontal = 8;
        final int cbPaddingVertical = 6;
        buttonsWithPreviews = new ArrayList<>();
        focusableButtons = new ArrayList<>();

        // One translucent black backdrop shared by the option groups, the buttons and every
        // preview panel.
        final int COLOR_BACKGROUND_PREVIEW = 0x88000000;
        final int layoutEdgeDistance=4;

        // Two backgrounded groups separated by a 4-high spacer: five general toggles, then a
        // titled group of three rendering-mode selectors. Each row appends itself to both lists in
        // the order written here, which yields the indices 0 to 7 used by the panels below.
        LayoutItem<?> optionGroup = new LayoutItem<>()
                .x(layoutEdgeDistance)
                .y(layoutEdgeDistance)
                .width(listWidth)
                .dynamicHeight()
                .children(
                        new LayoutItem<>()
                                .fullWidth()
                                .dynamicHeight()
                                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                                .children(
                                        new LayoutItemCheckbox(Component.translatable( "screen.config.item.enabled.label"))
                                                .checked(CommonClient.config.renderLabels.get())
                                                .onChecked(checked -> CommonClient.config.renderLabels.set(checked))
                                                .fullWidth()
                                                .dynamicHeight()
                                                .horizontalPadding(cbPaddingHorizontal)
                                                .verticalPadding(cbPaddingVertical)
                                                .configKey(CommonClient.config.renderLabels.getKey())
                                                .addThisToList(buttonsWithPreviews)
                                                .addThisToList(focusableButtons),
                                        new LayoutItemCyclingButton(Component.translatable( "screen.config.item.render-flat.label"), CommonClient.config.renderFlat.get(),
                                                new LayoutItemCyclingButtonOption("disabled", Component.translatable("screen.config.text.disabled")),
                                                new LayoutItemCyclingButtonOption("enabled", Component.translatable("screen.config.text.enabled")),
                                                new LayoutItemCyclingButtonOption("onlyLabeled", Component.translatable("screen.config.item.render-flat.config-option.only-labeled"))
                                        )
                                                .onChange((val) -> CommonClient.config.renderFlat.set(val))
                                                .fullWidth()
                                                .dynamicHeight()
                                                .disableScissor()
                                                .horizontalPadding(cbPaddingHorizontal)
                                                .verticalPadding(cbPaddingVertical)
                                                .configKey(CommonClient.config.renderFlat.getKey())
                                                .addThisToList(buttonsWithPreviews)
                                                .addThisToList(focusableButtons),
                                        new LayoutItemCheckbox(Component.translatable("screen.config.item.render-flat-large.label"))
                                                .checked(CommonClient.config.renderFlatLarge.get())
                                                .onChecked(checked -> CommonClient.config.renderFlatLarge.set(checked))
                                                .fullWidth()
                                                .dynamicHeight()
                                                .horizontalPadding(cbPaddingHorizontal)
                                                .verticalPadding(cbPaddingVertical)
                                                .configKey(CommonClient.config.renderFlatLarge.getKey())
                                                .addThisToList(buttonsWithPreviews)
                                                .addThisToList(focusableButtons),
                                        new LayoutItemCheckbox(Component.translatable("screen.config.item.rotate-label.label"))
                                                .checked(CommonClient.config.rotateLabel.get())
                                                .onChecked(checked -> CommonClient.config.rotateLabel.set(checked))
                                                .fullWidth()
                                                .dynamicHeight()
                                                .horizontalPadding(cbPaddingHorizontal)
                                                .verticalPadding(cbPaddingVertical)
                                                .configKey(CommonClient.config.rotateLabel.getKey())
                                                .addThisToList(buttonsWithPreviews)
                                                .addThisToList(focusableButtons),
                                        new LayoutItemCheckbox(Component.translatable("screen.config.item.container-icon.label"))
                                                .checked(CommonClient.config.renderIconInsideContainers.get())
                                                .onChecked(checked -> CommonClient.config.renderIconInsideContainers.set(checked))
                                                .fullWidth()
                                                .dynamicHeight()
                                                .horizontalPadding(cbPaddingHorizontal)
                                                .verticalPadding(cbPaddingVertical)
                                                .configKey(CommonClient.config.renderIconInsideContainers.getKey())
                                                .addThisToList(buttonsWithPreviews)
                                                .addThisToList(focusableButtons)
                                ),
                        new LayoutItem<>().fullWidth().height(4),
                        new LayoutItem<>()
                                .fullWidth()
                                .dynamicHeight()
                                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                                .children(
                                        new LayoutItem<>()
                                                .fullWidth()
                                                .dynamicHeight()
                                                .horizontalPadding(cbPaddingHorizontal)
                                                .verticalPadding(cbPaddingVertical)
                                                .children(
                                                        new LayoutItemText(Component.translatable("screen.config.item.title-rendering-modes")).fullWidth()
                                                                .dynamicHeight()
                                                        ),
                                        new LayoutItemCyclingButton(Component.translatable("screen.config.item.rendering-mode.hands.label"),
                                                CommonClient.config.labelRenderingModeHands.get(), getRenderingModesOptions(CommonClient.config.labelRenderingModeHands.getValidOptions()))
                                                .onChange((val) -> CommonClient.config.labelRenderingModeHands.set(val))
                                                .fullWidth()
                                                .dynamicHeight()
                                                .disableScissor()
                                                .horizontalPadding(cbPaddingHorizontal)
                                                .verticalPadding(cbPaddingVertical)
                                                .configKey(CommonClient.config.labelRenderingModeHands.getKey())
                                                .addThisToList(buttonsWithPreviews)
                                                .addThisToList(focusableButtons),
                                        new LayoutItemCyclingButton(Component.translatable("screen.config.item.rendering-mode.gui.label"),
                                                CommonClient.config.labelRenderingModeGUI.get(), getRenderingModesOptions(CommonClient.config.labelRenderingModeGUI.getValidOptions()))
                                                .onChange((val) -> CommonClient.config.labelRenderingModeGUI.set(val))
                                                .fullWidth()
                                                .dynamicHeight()
                                                .disableScissor()
                                                .horizontalPadding(cbPaddingHorizontal)
                                                .verticalPadding(cbPaddingVertical)
                                                .configKey(CommonClient.config.labelRenderingModeGUI.getKey())
                                                .addThisToList(buttonsWithPreviews)
                                                .addThisToList(focusableButtons),
                                        new LayoutItemCyclingButton(Component.translatable("screen.config.item.rendering-mode.world.label"),
                                                CommonClient.config.labelRenderingModeWorld.get(), getRenderingModesOptions(CommonClient.config.labelRenderingModeWorld.getValidOptions()))
                                                .onChange((val) -> CommonClient.config.labelRenderingModeWorld.set(val))
                                                .fullWidth()
                                                .dynamicHeight()
                                                .disableScissor()
                                                .horizontalPadding(cbPaddingHorizontal)
                                                .verticalPadding(cbPaddingVertical)
                                                .configKey(CommonClient.config.labelRenderingModeWorld.getKey())
                                                .addThisToList(buttonsWithPreviews)
                                                .addThisToList(focusableButtons)
                                )
                );
        // Attached before any panel is built, because each panel takes its Y from a row in this
        // group through getY.
        optionGroup.attachScreen(this);

        // Sits at the bottom-left, 20 high and 4 above the bottom edge, with a width of text width
        // plus 8 on each side. At a scaled height of 240, its top is 240 - 20 - 4 = 216.
        Component resetButtonText = Component.translatable( "screen.config.button.reset");
        new LayoutItemButton(resetButtonText)
                .x(layoutEdgeDistance)
                .y(Minecraft.getInstance().getWindow().getGuiScaledHeight() - 20 - layoutEdgeDistance)
                .height(20)
                .width(Minecraft.getInstance().font.width(resetButtonText) + cbPaddingHorizontal*2)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .onPress((button -> {
                    // Runs before the loop so that the lookups by key there read the values after
                    // the reset, not the ones the widgets currently show.
                    CommonClient.config.reset();

                    // Each row gets its stored default back through its config key. A value of an
                    // unexpected type leaves that widget unchanged, and a locked row stays unticked.
                    for (LayoutItem<?> item : buttonsWithPreviews) {
                        // Only two kinds of row exist in buttonsWithPreviews, and each branch
                        // reads the value type its widget takes: Boolean for checkboxes, String
                        // option ids for cycling buttons.
                        if (item instanceof LayoutItemCheckbox checkbox) {
                            Object value = CommonClient.config.getValueByKey(checkbox.getConfigKey());
                            if (value instanceof Boolean checked && checkbox.isCheckable()) checkbox.checked(checked);
                        }
                        else if (item instanceof LayoutItemCyclingButton cyclingButton) {
                            Object value = CommonClient.config.getValueByKey(cyclingButton.getConfigKey());
                            if (value instanceof String option) {
                                // The option id is passed as is; it has to match one of the ids
                                // the button was built with, such as "disabled", "enabled" or
                                // "onlyLabeled" for the flat-rendering row.
                                cyclingButton.setValue(option);
                            }
                        }
                    }
                }))
                .addThisToList(focusableButtons)
                .attachScreen(this);

        // Mirrors Reset at the bottom-right. With a scaled width of 427 and a text width of 24, x
        // = 427 - 24 - 16 - 4 = 383 and the width is 40, so the right edge sits 4 from the screen
        // edge.
        Component doneButtonText = Component.translatable("screen.config.button.done");
        int doneButtonTextWidth = Minecraft.getInstance().font.width(doneButtonText);
        new LayoutItemButton(doneButtonText)
                .dimensions(
                        Minecraft.getInstance().getWindow().getGuiScaledWidth() - doneButtonTextWidth-cbPaddingHorizontal*2 - layoutEdgeDistance,
                        Minecraft.getInstance().getWindow().getGuiScaledHeight() - 20 - layoutEdgeDistance,
                        doneButtonTextWidth + cbPaddingHorizontal*2,
                        20)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .onPress((button -> {
                    // Leaves through onClose, so Done saves the config in the same way as closing
                    // the screen by any other means.
                    onClose();
                }))
                .addThisToList(focusableButtons)
                .attachScreen(this);



        // ----------------------------------
        // Setup preview windows

        int previewX = listWidth + 2 * layoutEdgeDistance;
        // Fills the space right of the column but stops at 150. At a scaled width of 427: 427 -
        // 208 - 4 = 215, capped to 150; at 320: 320 - 212 = 108.
        int previewWidth = Math.min(Minecraft.getInstance().getWindow().getGuiScaledWidth() - previewX - layoutEdgeDistance, 150);

        // Recreated here as well, so a second init run does not stack new panels on top of the old
        // ones in the list.
        buttonPreviews = new ArrayList<>();

        // Master rendering can be toggled in the main menu (no level loaded) or on a server that
        // reports the mod as installed; anywhere else the first panel gets a red warning and the
        // first row is locked.
        boolean canToggleRendering = CommonClient.isModInstalledServerSide() || Minecraft.getInstance().level == null;
        // Panel for row 0, the master toggle. It starts hidden, as do all panels, and is shown
        // only by extractRenderState. The warning text and its spacer are passed as null when
        // toggling is allowed.
        buttonPreviews.add(
                new LayoutItem<>()
                        .x(previewX)
                        .y(buttonsWithPreviews.get(0).getY())
                        .width(previewWidth)
                        .dynamicHeight()
                        .padding(6)
                        .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                        .hide()
                        .children(
                                !canToggleRendering ? new LayoutItemText(Component.translatable("screen.config.item.enabled.tooltip.error.server-not-installed")).fullWidth().dynamicHeight().color(0xFFFF0000) : null,
                                !canToggleRendering ? new LayoutItem<>().fullWidth().height(6) : null,
                                new LayoutItemText(Component.translatable("screen.config.item.enabled.tooltip.text.main")).fullWidth().dynamicHeight()
                        )
                        .attachScreen(this));
        if (!canToggleRendering) {
            // getFirst is row 0, the master checkbox. It is drawn red, shown unticked and made
            // uncheckable; the reset handler checks isCheckable so that a reset does not tick it
            // again.
            if (buttonsWithPreviews.getFirst() instanceof LayoutItemCheckbox enabledCheckbox) {
                enabledCheckbox.checkboxColor(0xFFFF0000);
                enabledCheckbox.checked(false);
                enabledCheckbox.setCheckable(false);
            }
        }

        // Panel for row 1, flat rendering. The drawing callback receives the 28-high slot's
        // position and size, and the caption row under it splits its width in two halves labelled
        // enabled and disabled.
        LayoutItem<?> flatPreview = new LayoutItem<>()
                .x(previewX)
                .y(buttonsWithPreviews.get(1).getY())
                .width(previewWidth)
                .dynamicHeight()
                .padding(6)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .hide()
                .children(
                        new LayoutItemText(Component.translatable("screen.config.item.render-flat.tooltip.text.main")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(6),
                        horizontalLine(),
                        new LayoutItem<>().fullWidth().height(6),
                        new LayoutItemText(Component.translatable("screen.config.item.render-flat.tooltip.text.preview.title")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>().fullWidth().height(28).draw((guiGraphics, x, y, w, h, deltaTicks) -> {
                            ContainerPreviews.drawHotbarFlatPreview(guiGraphics, x, y, w, h);
                        }),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>().horizontalLayout().fullWidth().height(Minecraft.getInstance().font.lineHeight).children(
                                new LayoutItemText(Component.translatable("screen.config.text.enabled")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical(),
                                new LayoutItemText(Component.translatable("screen.config.text.disabled")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical()
                        ),
                        new LayoutItem<>().fullWidth().height(6),
                        horizontalLine(),
                        new LayoutItem<>().fullWidth().height(6),
                        new LayoutItemText(Component.translatable("screen.config.item.render-flat.tooltip.text.only-labeled")).fullWidth().dynamicHeight()
                )
                .attachScreen(this);
        // Added right after row 0's panel, keeping index 1 aligned with the flat-rendering cycling
        // button.
        buttonPreviews.add(flatPreview);

        // Panel for row 2, the large flat-rendering toggle, using the same layout as the flat
        // panel but without the only-labeled note at the bottom.
        LayoutItem<?> flatLargePreview = new LayoutItem<>()
                .x(previewX)
                .y(buttonsWithPreviews.get(2).getY())
                .width(previewWidth)
                .dynamicHeight()
                .padding(6)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .hide()
                .children(
                        new LayoutItemText(Component.translatable("screen.config.item.render-flat-large.tooltip.text.main")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(6),
                        horizontalLine(),
                        new LayoutItem<>().fullWidth().height(6),
                        new LayoutItemText(Component.translatable("screen.config.item.render-flat-large.tooltip.text.preview.title")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>().fullWidth().height(28).draw((guiGraphics, x, y, w, h, deltaTicks) -> {
                            ContainerPreviews.drawHotbarLargeFlatPreview(guiGraphics, x,y,w,h);
                        }),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>().horizontalLayout().fullWidth().height(Minecraft.getInstance().font.lineHeight).children(
                                new LayoutItemText(Component.translatable("screen.config.text.enabled")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical(),
                                new LayoutItemText(Component.translatable("screen.config.text.disabled")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical()
                        )
                )
                .attachScreen(this);
        buttonPreviews.add(flatLargePreview);

        // Panel for row 3, label rotation. The 50-high drawing slot uses a method reference, so
        // OtherPreviews.drawLabelRotationPreview receives the full draw arguments, including
        // deltaTicks.
        LayoutItem<?> rotationPreview = new LayoutItem<>()
                .x(previewX)
                .y(buttonsWithPreviews.get(3).getY())
                .width(previewWidth)
                .dynamicHeight()
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .padding(6)
                .verticalLayout()
                .hide()
                .children(
                        new LayoutItemText(Component.translatable("screen.config.item.rotate-label.tooltip.text")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(6),
                        horizontalLine(),
                        new LayoutItem<>().fullWidth().height(6),
                        new LayoutItemText(Component.translatable("screen.config.item.rotate-label.tooltip.text.preview.title")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>()
                                .fullWidth()
                                .height(50)
                                .draw(OtherPreviews::drawLabelRotationPreview),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>().horizontalLayout().fullWidth().height(Minecraft.getInstance().font.lineHeight).children(
                                new LayoutItemText(Component.translatable("screen.config.text.enabled")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical(),
                                new LayoutItemText(Component.translatable("screen.config.text.disabled")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical()
                        )
                )
                .attachScreen(this);
        buttonPreviews.add(rotationPreview);


        // Container icons need either no loaded level or a server that has the mod at version
        // 3.3.0 or later; otherwise row 4 gets the same red, unticked, locked treatment as the
        // master toggle.
        boolean canShowIcon = Minecraft.getInstance().level == null || (CommonClient.isModInstalledServerSide() && CommonClient.isServerVersionGreaterOrEqualTo(3,3,0));
        // Panel for row 4. From this row down, every panel also gets protectFromVerticalOverflow
        // with the edge distance, unlike the four panels above it.
        LayoutItem<?> iconPreview = new LayoutItem<>()
                .x(previewX)
                .y(buttonsWithPreviews.get(4).getY())
                .protectFromVerticalOverflow(layoutEdgeDistance)
                .width(previewWidth)
                .dynamicHeight()
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .padding(6)
                .verticalLayout()
                .hide()
                .children(
                        !canShowIcon ? new LayoutItemText(Component.translatable("screen.config.item.container-icon.tooltip.error.server-wrong-version")).fullWidth().dynamicHeight().color(0xFFFF0000) : null,
                        !canShowIcon ? new LayoutItem<>().fullWidth().height(6) : null,
                        new LayoutItemText(Component.translatable("screen.config.item.container-icon.tooltip.text.main")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(6),
                        horizontalLine(),
                        new LayoutItem<>().fullWidth().height(6),
                        new LayoutItemText(Component.translatable("screen.config.item.container-icon.tooltip.text.preview.title")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>().fullWidth().height(20).draw((guiGraphics, x, y, w, h, deltaTicks) -> {
                            // Only the slot's width and height are passed on here; the slot's x
                            // and y are not.
                            ContainerPreviews.drawShulkerBoxIconPreview(guiGraphics,w,h);
                        }),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>().horizontalLayout().fullWidth().height(Minecraft.getInstance().font.lineHeight).children(
                                new LayoutItemText(Component.translatable("screen.config.text.enabled")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical(),
                                new LayoutItemText(Component.translatable("screen.config.text.disabled")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical()
                        )
                )
                .attachScreen(this);
        buttonPreviews.add(iconPreview);
        if (!canShowIcon) {
            // Row 4 is the container-icon checkbox; it is locked only after its panel has been
            // built, so the panel's Y was read from the row before the lock was applied.
            if (buttonsWithPreviews.get(4) instanceof LayoutItemCheckbox iconCheckbox) {
                iconCheckbox.checkboxColor(0xFFFF0000);
                iconCheckbox.checked(false);
                iconCheckbox.setCheckable(false);
            }
        }

        // Panel for row 5, the hand rendering mode. Its captions read 3D on the left and isometric
        // on the right, the reverse of the GUI and world panels.
        LayoutItem<?> handsPreview = new LayoutItem<>()
                .x(previewX)
                .y(buttonsWithPreviews.get(5).getY())
                .protectFromVerticalOverflow(layoutEdgeDistance)
                .width(previewWidth)
                .dynamicHeight()
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .padding(6)
                .verticalLayout()
                .hide()
                .children(
                    new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.hands.tooltip.title")).fullWidth().dynamicHeight(),
                    new LayoutItem<>().fullWidth().height(4),
                    new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.hands.tooltip.text")).fullWidth().dynamicHeight(),
                    new LayoutItem<>().fullWidth().height(6),
                    horizontalLine(),
                    new LayoutItem<>().fullWidth().height(6),
                    new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.hands.tooltip.preview.title")).fullWidth().dynamicHeight(),
                    new LayoutItem<>().fullWidth().height(2),
                    new LayoutItem<>().fullWidth().height(24).draw(((guiGraphics, x, y, w, h, deltaTicks) -> {
                        // Draws into the 24-high slot, using the slot's own position and size.
                        OtherPreviews.drawLabelModesHandsPreview(guiGraphics, x, y, w, h);
                    })),
                    new LayoutItem<>().fullWidth().height(4),
                    new LayoutItem<>().horizontalLayout().fullWidth().height(Minecraft.getInstance().font.lineHeight).children(
                            new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.type.3d")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical(),
                            new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.type.iso")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical()
                    )
                )
                .attachScreen(this);
        buttonPreviews.add(handsPreview);

        // Panel for row 6, the GUI rendering mode, with isometric captioned on the left and 3D on
        // the right.
        LayoutItem<?> guiPreview = new LayoutItem<>()
                .x(previewX)
                .y(buttonsWithPreviews.get(6).getY())
                .protectFromVerticalOverflow(layoutEdgeDistance)
                .width(previewWidth)
                .dynamicHeight()
                .padding(6)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .hide()
                .children(
                        new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.gui.tooltip.title")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(4),
                        new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.gui.tooltip.text")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(6),
                        horizontalLine(),
                        new LayoutItem<>().fullWidth().height(6),
                        new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.gui.preview.title")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>().fullWidth().height(28).draw((guiGraphics, x, y, w, h, deltaTicks) -> {
                            ContainerPreviews.drawLabelModesGUIPreview(guiGraphics, x, y, w, h);
                        }),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>().horizontalLayout().fullWidth().height(Minecraft.getInstance().font.lineHeight).children(
                                new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.type.iso")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical(),
                                new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.type.3d")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical()
                        )
                )
                .attachScreen(this);
        buttonPreviews.add(guiPreview);

        // Panel for row 7, the world rendering mode. Its 36-high slot is drawn through a method
        // reference that takes the full draw arguments.
        LayoutItem<?> worldPreview = new LayoutItem<>()
                .x(previewX)
                .y(buttonsWithPreviews.get(7).getY())
                .protectFromVerticalOverflow(layoutEdgeDistance)
                .width(previewWidth)
                .dynamicHeight()
                .padding(6)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .hide()
                .children(
                        new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.world.tooltip.title")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(4),
                        new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.world.tooltip.text")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(6),
                        horizontalLine(),
                        new LayoutItem<>().fullWidth().height(6),
                        new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.world.tooltip.preview.title")).fullWidth().dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(2),
                        new LayoutItem<>().fullWidth().height(36).draw(OtherPreviews::drawLabelModesWorldPreview),
                        new LayoutItem<>().fullWidth().height(4),
                        new LayoutItem<>().horizontalLayout().fullWidth().height(Minecraft.getInstance().font.lineHeight).children(
                                new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.type.iso")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical(),
                                new LayoutItemText(Component.translatable("screen.config.item.rendering-mode.type.3d")).fullHeight().widthPercentage(0.5f).centerHorizontal().centerVertical()
                        )
                )
                .attachScreen(this);
        // Last panel; both lists now hold eight entries, so every row index found in
        // extractRenderState has a panel.
        buttonPreviews.add(worldPreview);

    }

    /**
     * A 1-pixel-high full-width divider with a mostly transparent white ARGB fill, placed between
     * the text and the preview in each panel.
     */
    private LayoutItem<?> horizontalLine() {
        return new LayoutItem<>()
                .fullWidth()
                .height(1)
                .backgroundColor(0x20FFFFFF);
    }

    /**
     * Builds one cycling option per valid value, in the order given, so the button cycles in the
     * order of getValidOptions. Each option keeps its value unchanged as its id. The mode label
     * key is matched without regard to case: for ["iso", "3d"] you get two options with the iso
     * and 3d label keys. Any other value gets no mode label key.
     */
    private LayoutItemCyclingButtonOption[] getRenderingModesOptions(List<String> options) {
        LayoutItemCyclingButtonOption[] array = new LayoutItemCyclingButtonOption[options.size()];
        for (int i = 0; i < options.size(); i++) {
            String translationString = "";
            if (options.get(i).equalsIgnoreCase("iso")) {
                translationString = "screen.config.item.rendering-mode.type.iso";
            } else if (options.get(i).equalsIgnoreCase("3d")) {
                translationString = "screen.config.item.rendering-mode.type.3d";
            }
            array[i] = new LayoutItemCyclingButtonOption(options.get(i), Component.translatable(translationString));
        }
        return array;
    }

    /**
     * Returns the first panel that is not hidden, or null when all are hidden; extractRenderState
     * keeps at most one shown, so this is the current one.
     */
    private LayoutItem<?> getVisiblePreview() {
        for (LayoutItem<?> item : buttonPreviews) {
            if (!item.isHidden()) return item;
        }
        return null;
    }

    private void hideAllPreviews() {
        for (LayoutItem<?> item : buttonPreviews) {
            item.hide();
        }
    }

    /**
     * Public and only delegating to the superclass, so objects that hold a reference to this
     * screen can register widgets on it.
     */
    @Override
    @NotNull
    public <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(@NotNull T renderableWidget) {
        return super.addRenderableWidget(renderableWidget);
    }

    /**
     * Public for the same reason as addRenderableWidget, for items that only draw and take no
     * input.
     */
    @Override
    @NotNull
    public <T extends Renderable> T addRenderableOnly(@NotNull T renderable) {
        return super.addRenderableOnly(renderable);
    }

    /**
     * Clears focus before the click is handled, so only the widget under the cursor can take
     * focus. A click on empty space leaves nothing focused, and extractRenderState then stops
     * showing a panel for a row that was focused earlier.
     */
    @Override
    public boolean mouseClicked(@NotNull MouseButtonEvent mouseButtonEvent, boolean consumed) {
        this.setFocused(null);
        return super.mouseClicked(mouseButtonEvent,consumed);
    }

    @Override
    protected void init() {

        // With no config loaded, nothing is built: the screen stays empty, all lists stay as the
        // constructor left them, and no panel is ever shown.
        if (CommonClient.config == null) {
            return;
        }

        populateConfigItems();
    }

    /**
     * Runs after init has rebuilt the widgets and puts focus back on the widget at the index saved
     * during rendering. This works because populateConfigItems always adds focusable widgets in
     * the same order.
     */
    @Override
    protected void setInitialFocus() {
        if (focusedButtonIndex == -1) return;
        LayoutItem<?> item = focusableButtons.get(focusedButtonIndex);
        // Only button items have a widget to focus; for any other item kind at that index, focus
        // is left unset.
        if (item instanceof LayoutItemButton btn) {
            super.setInitialFocus(btn.getButtonWidget());
        }
    }

    @Override
    public void onClose() {
        // Clears the open flag and saves every change made on this screen before leaving. Without a
        // loaded config there is nothing to save.
        open = false;
        if (CommonClient.config != null) CommonClient.config.save();

        // With no client reference, falls back to the superclass close; otherwise it goes straight
        // back to the screen this one was opened from.
        if (minecraft == null) {
            super.onClose();
            return;
        }
        minecraft.setScreenAndShow(this.parentScreen);
    }

    @Override
    public void extractRenderState(@NotNull GuiGraphicsExtractor context, int mouseX, int mouseY, float deltaTicks) {
        super.extractRenderState(context, mouseX, mouseY, deltaTicks);

        LayoutItemButton item = null;
        // Hover beats focus: the loop stops at the first hovered row, while a focused row is only
        // kept as a fallback. If row 2 has keyboard focus and the mouse is over row 5, row 5's
        // panel is shown.
        for (LayoutItem<?> curr : buttonsWithPreviews) {
            if (!(curr instanceof LayoutItemButton btn)) continue;

            if (btn.getButtonWidget().isHovered()) {
                item = btn;
                break;
            }
            else if (btn.getButtonWidget().isFocused()) {
                item = btn;
            }
        }

        if (item != null) {
            int rowIndex = buttonsWithPreviews.indexOf(item);
            LayoutItem<?> visiblePreview = getVisiblePreview();

            // Panels are swapped only when the shown panel is not the one for this row, so the
            // rotation values below are reset once per change and not on every call.
            if (visiblePreview == null || buttonPreviews.indexOf(visiblePreview) != rowIndex) {
                hideAllPreviews();

                // Sets both rotation values held by OtherPreviews back to 0, so a newly shown
                // panel starts its drawing from zero rotation.
                OtherPreviews.shulkerBoxLidRotation = 0f;
                OtherPreviews.shulkerBoxWorldRotation = 0f;

                // Guards against a row that has no panel at its index; the row and panel lists are
                // meant to have equal length.
                if (rowIndex < buttonPreviews.size()) {
                    LayoutItem<?> preview = buttonPreviews.get(rowIndex);
                    if (preview != null)
                        preview.unhide();
                }
            }
        }
        else {
            // With no row hovered or focused, for example after a click on empty space, no panel
            // stays open.
            hideAllPreviews();
        }

        // Does not stop at the first match and does not reset the index, so the index keeps its
        // last value while nothing is focused. Focus on Done stores index 9 (eight rows, then
        // Reset, then Done).
        for (LayoutItem<?> curr : focusableButtons) {
            if (curr instanceof LayoutItemButton btn && btn.getButtonWidget().isFocused()) {
                focusedButtonIndex = focusableButtons.indexOf(curr);
            }
        }
    }
}
