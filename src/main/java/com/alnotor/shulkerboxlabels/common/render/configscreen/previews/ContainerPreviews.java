/*
 * Draws the side-by-side comparison previews for hotbar and container settings on the config
 * screen, with a left variant and a right variant in one preview area. Each public method first
 * checks that a world is loaded, and if not it draws the unavailable message from PreviewHelpers
 * instead. The hotbar previews pass a slot-setup lambda to hotbarConsumers. That method builds two
 * HotbarComponent halves, hands each one to the lambda with index 0 (left) or 1 (right), and then
 * calls renderHotbars. Slot items are built with RenderBypass, so each half can set its label
 * rendering options directly.
 */
package com.alnotor.shulkerboxlabels.common.render.configscreen.previews;

import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.render.configscreen.components.HotbarComponent;
import com.alnotor.shulkerboxlabels.common.render.configscreen.components.ShulkerInventoryComponent;
import com.alnotor.shulkerboxlabels.common.render.pip.CustomPiPRenderState;
import com.alnotor.shulkerboxlabels.common.render.utils.RenderBypass;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class ContainerPreviews {

    /**
     * Lays the two hotbars out side by side: hotbar i starts (w / 2 + 4) * i to the right, sits h
     * / 2 - 3 down at scale 1.15, and is clipped to w / 2 - 8 wide. With w = 200, the halves start
     * at 0 and 104 and are each 92 wide. The consumer must fill the slots here, because
     * renderHotbars reads them right after.
     */
    private static void hotbarConsumers(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h, BiConsumer<HotbarComponent, Integer> consumer) {
        HotbarComponent[] hotbars = new HotbarComponent[2];
        int edgeDistance = 4;
        for (int i = 0; i < hotbars.length; i++) {
            hotbars[i] = new HotbarComponent(x, y, (w / 2 + edgeDistance) * i, h / 2 - 3, 1.15f).scissorWidth(w / 2 - edgeDistance * 2).centerVertical();
            consumer.accept(hotbars[i], i);
        }
        renderHotbars(guiGraphics, x, y, w, h, hotbars);
    }

    /**
     * Draws every hotbar texture directly first, then queues one picture-in-picture state covering
     * x, y, w, h in which the slots of all hotbars are rendered.
     */
    private static void renderHotbars(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h, HotbarComponent[] hotbars) {
        for (HotbarComponent hotbar : hotbars) {
            hotbar.renderTexture(guiGraphics);
        }
        guiGraphics.guiRenderState.addPicturesInPictureState(new CustomPiPRenderState(x, y, w, h).draw((poseStack, submitNodeStorage) -> {
            for (HotbarComponent hotbar : hotbars) {
                hotbar.renderSlots(poseStack, submitNodeStorage);
            }
        }));
    }

    public static void drawHotbarFlatPreview(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h) {
        if (Minecraft.getInstance().level == null) {
            PreviewHelpers.drawPreviewsUnavailableText(guiGraphics, w, h);
            return;
        }
        // Both halves hold a light blue box labeled with an oak log and a red box labeled with an
        // anvil. Only the left half renders them flat, and the setSlot flag is true only on the
        // right. Large-flat and iso follow the saved config on both halves.
        hotbarConsumers(guiGraphics, x, y, w, h, (hotbar, i) -> hotbar
                .setSlot(0,
                        i == 1,
                        new RenderBypass()
                                .flat(i == 0)
                                .flatLarge(CommonClient.config.renderFlatLarge.get())
                                .gui()
                                .iso(CommonClient.config.labelRenderingModeGUI.get().equalsIgnoreCase("iso"))
                                .toItemStack(Blocks.DYED_SHULKER_BOX.lightBlue(), Items.OAK_LOG))
                .setSlot(1,
                        i == 1,
                        new RenderBypass()
                                .flat(i == 0)
                                .flatLarge(CommonClient.config.renderFlatLarge.get())
                                .gui()
                                .iso(CommonClient.config.labelRenderingModeGUI.get().equalsIgnoreCase("iso"))
                                .toItemStack(Blocks.DYED_SHULKER_BOX.red(), Items.ANVIL)));
    }

    public static void drawHotbarLargeFlatPreview(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h) {
        if (Minecraft.getInstance().level == null) {
            PreviewHelpers.drawPreviewsUnavailableText(guiGraphics, w, h);
            return;
        }
        // Here both halves are flat and the setSlot flag is false on both. Only the left half uses
        // the large flat style, so the pair contrasts large flat against normal flat.
        hotbarConsumers(guiGraphics, x, y, w, h, (hotbar, i) -> hotbar
                .setSlot(0,
                        false,
                        new RenderBypass()
                                .flat()
                                .flatLarge(i == 0)
                                .gui()
                                .iso(CommonClient.config.labelRenderingModeGUI.get().equalsIgnoreCase("iso"))
                                .toItemStack(Blocks.DYED_SHULKER_BOX.lightBlue(), Items.OAK_LOG))
                .setSlot(1,
                        false,
                        new RenderBypass()
                                .flat()
                                .flatLarge(i == 0)
                                .gui()
                                .iso(CommonClient.config.labelRenderingModeGUI.get().equalsIgnoreCase("iso"))
                                .toItemStack(Blocks.DYED_SHULKER_BOX.red(), Items.ANVIL)));
    }

    public static void drawLabelModesGUIPreview(GuiGraphicsExtractor guiGraphics, int x, int y, int w, int h) {
        if (Minecraft.getInstance().level == null) {
            PreviewHelpers.drawPreviewsUnavailableText(guiGraphics, w, h);
            return;
        }
        // Flat counts as on when the renderFlat setting is exactly "enabled" or "onlyLabeled"
        // (case-sensitive), and the setSlot flag is its negation.
        boolean flat = List.of("enabled", "onlyLabeled").contains(CommonClient.config.renderFlat.get());
        // The left half renders labels in iso mode and the right half without it; flatness and
        // large-flat come from the config for both.
        hotbarConsumers(guiGraphics, x, y, w, h, (hotbar, i) -> hotbar
                .setSlot(0,
                        !flat,
                        new RenderBypass()
                                .flat(flat)
                                .flatLarge(CommonClient.config.renderFlatLarge.get())
                                .gui()
                                .iso(i == 0)
                                .toItemStack(Blocks.DYED_SHULKER_BOX.lightBlue(), Items.OAK_LOG))
                .setSlot(1,
                        !flat,
                        new RenderBypass()
                                .flat(flat)
                                .flatLarge(CommonClient.config.renderFlatLarge.get())
                                .gui()
                                .iso(i == 0)
                                .toItemStack(Blocks.DYED_SHULKER_BOX.red(), Items.ANVIL)));
    }

    /**
     * Takes no x or y, so both inventories are placed relative to the current origin. The left one
     * sits at 0 and is clipped to w / 2 - 4 wide; the right one sits at w / 2 + 4 and is clipped
     * to w / 2 wide. Both are 16 high at scale 0.7.
     */
    public static void drawShulkerBoxIconPreview(GuiGraphicsExtractor guiGraphics, int w, int h) {
        if (Minecraft.getInstance().level == null) {
            PreviewHelpers.drawPreviewsUnavailableText(guiGraphics, w, h);
            return;
        }
        for (int i = 0; i < 2; i++) {
            ShulkerInventoryComponent inv = new ShulkerInventoryComponent((w / 2 + 4) * i, 0, 0.7f)
                    .scissorWidth(w / 2 - (i == 0 ? 4 : 0))
                    .scissorHeight(16);
            // Only the left inventory gets a glow berries icon, so the right one shows the
            // component's default for comparison.
            if (i == 0) {
                inv.setIcon(new ItemStack(Items.GLOW_BERRIES));
            }
            inv.render(guiGraphics);
        }
    }

}
