/*
 * Builds a client-side settings screen out of LayoutItem trees and keeps each on-screen control in
 * step with the ShulkerBoxLabelsClient.config setting it edits. populateConfigItems appends the
 * seven option controls, in source order, to buttonsWithPreviews and focusableButtons. It then
 * adds the reset and done buttons to focusableButtons only, and builds one hidden preview panel
 * per option into buttonPreviews at the same index. Each frame, the drawing override finds the
 * hovered or keyboard-focused option and unhides the preview with that index. It also records the
 * focused index, which the focus-restoring override reads back. Closing saves the config and
 * returns to the parent screen.
 */
package com.alnotor.shulkerboxlabels.config;

import com.alnotor.shulkerboxlabels.ShulkerBoxLabelsClient;
import com.alnotor.shulkerboxlabels.ui.LayoutItem;
import com.alnotor.shulkerboxlabels.ui.LayoutItemButton;
import com.alnotor.shulkerboxlabels.ui.LayoutItemCheckbox;
import com.alnotor.shulkerboxlabels.ui.LayoutItemCyclingButton;
import com.alnotor.shulkerboxlabels.ui.LayoutItemCyclingButtonOption;
import com.alnotor.shulkerboxlabels.ui.LayoutItemText;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_437;
import net.minecraft.class_6379;

@Environment(EnvType.CLIENT)
public class ConfigScreen extends class_437 {
    /**
     * Screen shown again by method_25419 when a client is available; it is never replaced after
     * construction.
     */
    private final class_437 parentScreen;
    /**
     * Index into focusableButtons, or -1 while no focus has been recorded. It is written only by
     * the drawing override and read by method_56131, which returns early on -1.
     */
    private int focusedButtonIndex = -1;

    /**
     * Option controls in build order: 0 enabled, 1 render flat, 2 flat large, 3 rotate, 4 hands
     * mode, 5 GUI mode, 6 world mode. Lookups from a control to its preview depend on this order.
     */
    private ArrayList<LayoutItem<?>> buttonsWithPreviews;
    /**
     * Preview panels whose index matches the control at the same index in buttonsWithPreviews.
     */
    private ArrayList<LayoutItem<?>> buttonPreviews;
    /**
     * Keyboard-focus order: the seven option controls, then reset, then done.
     */
    private ArrayList<LayoutItem<?>> focusableButtons;

    public ConfigScreen(class_437 parent) {
        super(class_2561.method_30163("title"));
        this.parentScreen = parent;

        // Empty lists let the drawing override run safely when method_25426 skips population
        // because no config is loaded.
        this.buttonsWithPreviews = new ArrayList<>();
        this.buttonPreviews = new ArrayList<>();
        this.focusableButtons = new ArrayList<>();
    }

    /**
     * Must run after ShulkerBoxLabelsClient.config exists, since every control reads its initial
     * state from it. It replaces the three lists, so the indexes restart at 0 on each call.
     */
    private void populateConfigItems() {
        // Also fixes where previews start: previewX below is 175 + 2 * 4 = 183.
        final int listWidth = 175;
        final int cbPaddingHorizontal = 8;
        final int cbPaddingVertical = 6;

        this.buttonsWithPreviews = new ArrayList<>();
        this.focusableButtons = new ArrayList<>();

        // Single fill value shared by both option boxes, both bottom buttons and every preview
        // panel.
        int COLOR_BACKGROUND_PREVIEW = 0b10001000_0000_0000_0000_0000_0000_0000;

        // Config list
        final int layoutEdgeDistance = 4;
        // Java evaluates the children arguments left to right, so each addThisToList call appends
        // in source order, giving the indexes listed at buttonsWithPreviews. The previews built
        // later read getY() from these controls after this tree is attached.
        new LayoutItem<>()
                .x(layoutEdgeDistance).y(layoutEdgeDistance).width(listWidth).dynamicHeight().children(
                // Config options.
                new LayoutItem<>()
                        .fullWidth().dynamicHeight().backgroundColor(COLOR_BACKGROUND_PREVIEW).children(
                                // checkbox for setting whether to render labels at all
                                new LayoutItemCheckbox(class_2561.method_43471("screen.config.item.enabled.label"))
                                        .fullWidth().dynamicHeight().horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                        .checked(ShulkerBoxLabelsClient.config.renderLabels.get())
                                        .onChecked(checked -> ShulkerBoxLabelsClient.config.renderLabels.set(checked))
                                        .configKey(ShulkerBoxLabelsClient.config.renderLabels.getKey())
                                        .addThisToList(buttonsWithPreviews)
                                        .addThisToList(focusableButtons),
                                // checkbox for setting whether to render labels flat
                                new LayoutItemCheckbox(class_2561.method_43471("screen.config.item.render-flat.label"))
                                        .fullWidth().dynamicHeight().horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                        .checked(ShulkerBoxLabelsClient.config.renderFlat.get())
                                        .onChecked(checked -> ShulkerBoxLabelsClient.config.renderFlat.set(checked))
                                        .configKey(ShulkerBoxLabelsClient.config.renderFlat.getKey())
                                        .addThisToList(buttonsWithPreviews)
                                        .addThisToList(focusableButtons),
                                // checkbox for the large flat rendering option
                                new LayoutItemCheckbox(class_2561.method_43471("screen.config.item.render-flat-large.label"))
                                        .fullWidth().dynamicHeight().horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                        .checked(ShulkerBoxLabelsClient.config.renderFlatLarge.get())
                                        .onChecked(checked -> ShulkerBoxLabelsClient.config.renderFlatLarge.set(checked))
                                        .configKey(ShulkerBoxLabelsClient.config.renderFlatLarge.getKey())
                                        .addThisToList(buttonsWithPreviews)
                                        .addThisToList(focusableButtons),
                                // checkbox for setting whether to rotate the label
                                new LayoutItemCheckbox(class_2561.method_43471("screen.config.item.rotate-label.label"))
                                        .fullWidth().dynamicHeight().horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                        .checked(ShulkerBoxLabelsClient.config.rotateLabel.get())
                                        .onChecked(checked -> ShulkerBoxLabelsClient.config.rotateLabel.set(checked))
                                        .configKey(ShulkerBoxLabelsClient.config.rotateLabel.getKey())
                                        .addThisToList(buttonsWithPreviews)
                                        .addThisToList(focusableButtons)
                        ),

                // gap between the two boxes
                new LayoutItem<>().fullWidth().height(4),

                // box with the rendering modes
                new LayoutItem<>()
                        .fullWidth().dynamicHeight().backgroundColor(COLOR_BACKGROUND_PREVIEW).children(
                                // Title of this box
                                new LayoutItem<>().fullWidth().dynamicHeight().horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical).children(
                                    new LayoutItemText(class_2561.method_43471("screen.config.item.title-rendering-modes")).fullWidth().dynamicHeight()
                                ),
                                // View in hand
                                (LayoutItem<?>) new LayoutItemCyclingButton(class_2561.method_43471("screen.config.item.rendering-mode.hands.label"), ShulkerBoxLabelsClient.config.labelRenderingModeHands.get(), getRenderingModesOptions(ShulkerBoxLabelsClient.config.labelRenderingModeHands.getValidOptions()))
                                        .onChange(val -> ShulkerBoxLabelsClient.config.labelRenderingModeHands.set(val))
                                        .fullWidth().dynamicHeight().disableScissor()
                                        .horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                        .configKey(ShulkerBoxLabelsClient.config.labelRenderingModeHands.getKey())
                                        .addThisToList(buttonsWithPreviews)
                                        .addThisToList(focusableButtons),
                                // View in GUI screen
                                (LayoutItem<?>) new LayoutItemCyclingButton(class_2561.method_43471("screen.config.item.rendering-mode.gui.label"), ShulkerBoxLabelsClient.config.labelRenderingModeGUI.get(), getRenderingModesOptions(ShulkerBoxLabelsClient.config.labelRenderingModeGUI.getValidOptions()))
                                        .onChange(val -> ShulkerBoxLabelsClient.config.labelRenderingModeGUI.set(val))
                                        .fullWidth().dynamicHeight().disableScissor()
                                        .horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                        .configKey(ShulkerBoxLabelsClient.config.labelRenderingModeGUI.getKey())
                                        .addThisToList(buttonsWithPreviews)
                                        .addThisToList(focusableButtons),
                                // View in world
                                (LayoutItem<?>) new LayoutItemCyclingButton(class_2561.method_43471("screen.config.item.rendering-mode.world.label"), ShulkerBoxLabelsClient.config.labelRenderingModeWorld.get(), getRenderingModesOptions(ShulkerBoxLabelsClient.config.labelRenderingModeWorld.getValidOptions()))
                                        .onChange(val -> ShulkerBoxLabelsClient.config.labelRenderingModeWorld.set(val))
                                        .fullWidth().dynamicHeight().disableScissor()
                                        .horizontalPadding(cbPaddingHorizontal).verticalPadding(cbPaddingVertical)
                                        .configKey(ShulkerBoxLabelsClient.config.labelRenderingModeWorld.getKey())
                                        .addThisToList(buttonsWithPreviews)
                                        .addThisToList(focusableButtons)
                        )
        ).attachScreen(this);

        // Reset to default button
        var resetButton = class_2561.method_43471("screen.config.button.reset");
        // Pinned to the bottom-left corner: y is the method_4502 value minus the 20-pixel height
        // and the 4-pixel margin, so 240 gives 216. The width is the text width plus 8 pixels of
        // padding on each side.
        new LayoutItemButton(resetButton)
                .x(layoutEdgeDistance).y(class_310.method_1551().method_22683().method_4502() - 20 - layoutEdgeDistance)
                .height(20)
                .width(class_310.method_1551().field_1772.method_27525(resetButton) + cbPaddingHorizontal * 2)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .onPress(widget -> {
                    // Resetting the config does not touch the widgets, which hold their own state
                    // set at construction, so each one is re-read below by its stored key.
                    ShulkerBoxLabelsClient.config.reset();

                    // Update the config item states
                    for (var button : buttonsWithPreviews) {
                        if (button instanceof LayoutItemCheckbox btn) {
                            // The key was stored by configKey when the control was built, so each
                            // control reads back the setting it writes.
                            Object value = ShulkerBoxLabelsClient.config.getValueByKey(btn.getConfigKey());
                            // A value that is null or of another type leaves the checkbox
                            // unchanged; the String check below does the same for cycling buttons.
                            if (value instanceof Boolean)
                                btn.checked((boolean) value);
                        } else if (button instanceof LayoutItemCyclingButton cyclingBtn) {
                            Object value = ShulkerBoxLabelsClient.config.getValueByKey(cyclingBtn.getConfigKey());
                            if (value instanceof String)
                                cyclingBtn.setValue((String) value);
                        }
                    }
                })
                .addThisToList(this.focusableButtons)
                .attachScreen(this);

        // "Done button"
        var doneButton = class_2561.method_43471("screen.config.button.done");
        // Measured once and reused for both x and width so the button's right edge sits 4 pixels
        // from the window edge. With method_4486 at 320 and a 24-pixel text, x is 320 - 24 - 16 -
        // 4 = 276 and the width is 40.
        var doneButtonTextWidth = this.field_22793.method_27525(doneButton);
        // Pressing it goes through method_25419, so the config is saved exactly as on any other
        // close.
        new LayoutItemButton(class_2561.method_43471("screen.config.button.done"))
                .dimensions(
                        class_310.method_1551().method_22683().method_4486() - doneButtonTextWidth - cbPaddingHorizontal * 2 - layoutEdgeDistance,
                        class_310.method_1551().method_22683().method_4502() - 20 - layoutEdgeDistance,
                        doneButtonTextWidth + cbPaddingHorizontal * 2, 20
                )
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .onPress(btn -> this.method_25419())
                .addThisToList(this.focusableButtons)
                .attachScreen(this);

        // Add previews for the button options, aligned with the buttons they belong to
        final int previewX = listWidth + 2 * layoutEdgeDistance;

        // Caps previews at 150 pixels, shrinking them on narrow windows. With method_4486 at 320
        // the width is min(320 - 183 - 4, 150) = 133; at 427 it is 150.
        final int previewWidth = Math.min(
                class_310.method_1551().method_22683().method_4486() - previewX - layoutEdgeDistance, 150
        );
        // Previews must be appended in the same order as buttonsWithPreviews; each one copies the
        // y of the control at its own index.
        this.buttonPreviews = new ArrayList<>();
        // Rendering counts as toggleable when the server reports the mod, or when the client's
        // field_1687 is null.
        boolean canToggleRendering = ShulkerBoxLabelsClient.isModInstalledServerSide() || class_310.method_1551().field_1687 == null;

        // Preview for index 0. When canToggleRendering is false, a red error line and a 6-pixel
        // spacer come before the main text; otherwise null is passed in their places.
        buttonPreviews.add(new LayoutItem()
                .x(previewX)
                .y(buttonsWithPreviews.get(0).getY())
                .width(previewWidth)
                .dynamicHeight()
                .padding(6)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .hide()
                .children(
                        !canToggleRendering
                                ? new LayoutItemText(class_2561.method_43471("screen.config.item.enabled.tooltip.error.server-not-installed")).fullWidth().dynamicHeight().color(0xFFFF0000)
                                : null,
                        !canToggleRendering
                                ? new LayoutItem<>().fullWidth().height(6)
                                : null,
                        new LayoutItemText(class_2561.method_43471("screen.config.item.enabled.tooltip.text.main"))
                                .fullWidth()
                                .dynamicHeight()
                )
                .attachScreen(this));

        // disable first config option if we can't toggle rendering and uncheck it. also make the color red
        if (!canToggleRendering && this.buttonsWithPreviews.getFirst() instanceof LayoutItemCheckbox cb) {
            // Only the widget is changed here: it turns red, shows unchecked and no longer
            // toggles. The config value is not set by these three lines.
            cb.checkboxColor(0xFFFF0000);
            cb.checked(false);
            cb.setCheckable(false);
        }

        // Preview for index 1, the render-flat checkbox.
        buttonPreviews.add(new LayoutItem()
                .x(previewX)
                .y(buttonsWithPreviews.get(1).getY())
                .width(previewWidth)
                .dynamicHeight()
                .padding(6)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .hide()
                .children(
                        new LayoutItemText(class_2561.method_43471("screen.config.item.render-flat.tooltip.text.main"))
                                .fullWidth()
                                .dynamicHeight()
                )
                .attachScreen(this));

        // Preview for index 2, the large flat checkbox.
        buttonPreviews.add(new LayoutItem()
                .x(previewX)
                .y(buttonsWithPreviews.get(2).getY())
                .width(previewWidth)
                .dynamicHeight()
                .padding(6)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .hide()
                .children(
                        new LayoutItemText(class_2561.method_43471("screen.config.item.render-flat-large.tooltip.text.main"))
                                .fullWidth()
                                .dynamicHeight()
                )
                .attachScreen(this));

        // Preview for index 3 (rotate label), laid out vertically with 5-pixel padding instead of
        // 6.
        buttonPreviews.add(new LayoutItem()
                .x(previewX)
                .y(buttonsWithPreviews.get(3).getY())
                .width(previewWidth)
                .dynamicHeight()
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .padding(5)
                .verticalLayout()
                .hide()
                .children(
                        new LayoutItemText(class_2561.method_43471("screen.config.item.rotate-label.tooltip.text"))
                                .fullWidth()
                                .dynamicHeight()
                )
                .attachScreen(this));

        // Previews from index 4 on start lower in the list and are given
        // protectFromVerticalOverflow with the 4-pixel margin. Their title and text are separated
        // by a 4-pixel spacer.
        buttonPreviews.add(new LayoutItem()
                .x(previewX)
                .y(buttonsWithPreviews.get(4).getY())
                .protectFromVerticalOverflow(layoutEdgeDistance)
                .width(previewWidth)
                .dynamicHeight()
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .padding(5)
                .verticalLayout()
                .hide()
                .children(
                        new LayoutItemText(class_2561.method_43471("screen.config.item.rendering-mode.hands.tooltip.title"))
                                .fullWidth()
                                .dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(4),
                        new LayoutItemText(class_2561.method_43471("screen.config.item.rendering-mode.hands.tooltip.text"))
                                .fullWidth()
                                .dynamicHeight()
                )
                .attachScreen(this));

        // Preview for index 5, the GUI rendering-mode button.
        buttonPreviews.add(new LayoutItem()
                .x(previewX)
                .y(buttonsWithPreviews.get(5).getY())
                .protectFromVerticalOverflow(layoutEdgeDistance)
                .width(previewWidth)
                .dynamicHeight()
                .padding(6)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .hide()
                .children(
                        new LayoutItemText(class_2561.method_43471("screen.config.item.rendering-mode.gui.tooltip.title"))
                                .fullWidth()
                                .dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(4),
                        new LayoutItemText(class_2561.method_43471("screen.config.item.rendering-mode.gui.tooltip.text"))
                                .fullWidth()
                                .dynamicHeight()
                )
                .attachScreen(this));

        // Preview for index 6, the world rendering-mode button; it is the last entry, so
        // buttonPreviews ends with seven panels.
        buttonPreviews.add(new LayoutItem()
                .x(previewX)
                .y(buttonsWithPreviews.get(6).getY())
                .protectFromVerticalOverflow(layoutEdgeDistance)
                .width(previewWidth)
                .dynamicHeight()
                .padding(6)
                .backgroundColor(COLOR_BACKGROUND_PREVIEW)
                .hide()
                .children(
                        new LayoutItemText(class_2561.method_43471("screen.config.item.rendering-mode.world.tooltip.title"))
                                .fullWidth()
                                .dynamicHeight(),
                        new LayoutItem<>().fullWidth().height(4),
                        new LayoutItemText(class_2561.method_43471("screen.config.item.rendering-mode.world.tooltip.text"))
                                .fullWidth()
                                .dynamicHeight()
                )
                .attachScreen(this));
    }

    /**
     * Returns one option per mode in the same order, so an empty list yields an empty array. The
     * raw mode string stays the option value, which is what onChange passes to the config setter.
     */
    private LayoutItemCyclingButtonOption[] getRenderingModesOptions(List<String> modes) {
        LayoutItemCyclingButtonOption[] options = new LayoutItemCyclingButtonOption[modes.size()];

        for (int i = 0; i < modes.size(); i++) {
            String translationString = "";
            // Matching ignores case, so "ISO" and "iso" both get the iso label. Any other mode
            // keeps translationString as initialised.
            if (modes.get(i).equalsIgnoreCase("iso"))
                translationString = "screen.config.item.rendering-mode.type.iso";
            else if (modes.get(i).equalsIgnoreCase("3d"))
                translationString = "screen.config.item.rendering-mode.type.3d";

            options[i] = new LayoutItemCyclingButtonOption(modes.get(i), class_2561.method_43471(translationString));
        }

        return options;
    }

    /**
     * Returns the first panel not hidden, or null. Because the drawing override hides every panel
     * before unhiding one, at most one is visible after it runs.
     */
    private LayoutItem<?> getVisiblePreview() {
        for (var item : buttonPreviews)
            if (!item.isHidden()) return item;

        return null;
    }

    private void hideAllPreviews() {
        for (var item : buttonPreviews)
            item.hide();
    }

    /**
     * Passes straight to the superclass; the override is declared public.
     */
    @Override
    public <T extends class_364 & class_4068 & class_6379> T method_37063(T drawableElement) {
        return super.method_37063(drawableElement);
    }

    /**
     * Passes straight to the superclass; the override is declared public.
     */
    @Override
    public <T extends class_4068> T method_37060(T drawable) {
        return super.method_37060(drawable);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Disable selection when clicking somewhere else
        this.method_25395(null);

        // The focus was cleared first, so if the click lands on no control, none stays focused
        // afterwards.
        return super.method_25402(mouseX, mouseY, button);
    }

    protected void method_25426() {
        // With no config loaded nothing is built, the lists stay empty, and the screen shows no
        // controls.
        if (ShulkerBoxLabelsClient.config == null) return;
        this.populateConfigItems();
    }

    /**
     * Re-applies focus to the control recorded by index. This relies on populateConfigItems
     * rebuilding focusableButtons in the same order, so the saved index still points at the same
     * control.
     */
    protected void method_56131() {
        // handle tab focus mechanism
        if (this.focusedButtonIndex == -1) return;

        LayoutItem<?> item = this.focusableButtons.get(this.focusedButtonIndex);
        // Entries that are not LayoutItemButton get no focus applied.
        if (item instanceof LayoutItemButton btn)
            super.method_48265(btn.getButtonWidget());
    }

    @Override
    public void method_25419() {
        // Saved before either way of leaving the screen, when a config is loaded.
        if (ShulkerBoxLabelsClient.config != null) ShulkerBoxLabelsClient.config.save();

        // Without a field_22787 there is no client to switch screens through, so the superclass
        // close runs instead.
        if (this.field_22787 == null) {
            super.method_25419();
            return;
        }

        // Hands control back to the screen that opened this one.
        this.field_22787.method_1507(this.parentScreen);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        super.method_25394(context, mouseX, mouseY, deltaTicks);

        // handle when a button is hovered to show the preview
        LayoutItemButton item = null;
        // A hovered control wins and ends the search. A focused one is only remembered, so a
        // hovered control later in the list still overrides it. If several are focused, the last
        // one counts.
        for (LayoutItem<?> curr : this.buttonsWithPreviews) {
            // Non-button entries can never select a preview.
            if (!(curr instanceof LayoutItemButton btn)) continue;

            // Handle mouse hover
            if (btn.getButtonWidget().method_49606()) {
                item = btn;
                break;
            }

            // Handle keyboard focus
            if (btn.getButtonWidget().method_25370())
                item = btn;
        }

        if (item != null) {
            // A control's position doubles as its preview's position; hovering the GUI mode button
            // gives 5 and shows buttonPreviews.get(5).
            int checkboxIndex = this.buttonsWithPreviews.indexOf(item);
            var visiblePreview = this.getVisiblePreview();

            // only switch previews if the requested one isn't already visible
            if (visiblePreview == null || this.buttonPreviews.indexOf(visiblePreview) != checkboxIndex) {
                this.hideAllPreviews();

                // Guards against more option controls than previews, in which case all panels
                // simply stay hidden.
                if (checkboxIndex < this.buttonPreviews.size()) {
                    var preview = this.buttonPreviews.get(checkboxIndex);
                    if (preview != null) preview.unhide();
                }
            }
        } else
            this.hideAllPreviews();

        // Remember which button has keyboard focus so it can be restored
        for (LayoutItem<?> curr : this.focusableButtons) {
            // Only a focused button updates the index, so after focus is lost the last recorded
            // value stays for method_56131.
            if (curr instanceof LayoutItemButton btn && btn.getButtonWidget().method_25370())
                this.focusedButtonIndex = this.focusableButtons.indexOf(curr);
        }
    }
}
