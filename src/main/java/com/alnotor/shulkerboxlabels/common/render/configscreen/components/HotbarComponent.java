package com.alnotor.shulkerboxlabels.common.render.configscreen.components;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.item.TrackingItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * A scaled hotbar drawn in a config-screen preview: its texture goes to the GUI, its slot items to
 * a picture-in-picture state covering the preview.
 */
public class HotbarComponent {
    private static final Identifier HOTBAR_SPRITE = Identifier.withDefaultNamespace("hud/hotbar");
    private static final int WIDTH = 182;
    private static final int HEIGHT = 22;
    private static final int SLOTS = 9;

    /**
     * Position of the hotbar inside the preview area.
     */
    private final int x;
    private int y;
    private final float scale;
    private int scissorWidth = -1;
    private final ItemStack[] items = new ItemStack[SLOTS];
    private final boolean[] blockLight = new boolean[SLOTS];

    public HotbarComponent(int originX, int originY, int x, int y, float scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    /**
     * Clips the hotbar to this width, in unscaled preview pixels.
     */
    public HotbarComponent scissorWidth(int scissorWidth) {
        this.scissorWidth = scissorWidth;
        return this;
    }

    /**
     * Takes y as the hotbar's vertical centre rather than its top.
     */
    public HotbarComponent centerVertical() {
        this.y -= Math.round(HEIGHT * scale / 2f);
        return this;
    }

    /**
     * Puts an item in a slot; blockLight lights it as a 3D block item rather than a flat one.
     */
    public HotbarComponent setSlot(int slot, boolean blockLight, ItemStack itemStack) {
        this.items[slot] = itemStack;
        this.blockLight[slot] = blockLight;
        return this;
    }

    private int visibleWidth() {
        return scissorWidth < 0 ? Math.round(WIDTH * scale) : Math.min(scissorWidth, Math.round(WIDTH * scale));
    }

    public void renderTexture(GuiGraphicsExtractor guiGraphics) {
        guiGraphics.enableScissor(x, y, x + visibleWidth(), y + Math.round(HEIGHT * scale));
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate(x, y);
        guiGraphics.pose().scale(scale);
        guiGraphics.blitSprite(HOTBAR_SPRITE, 0, 0, WIDTH, HEIGHT);
        guiGraphics.pose().popMatrix();
        guiGraphics.disableScissor();
    }

    /**
     * Draws the slot items in the picture-in-picture space, flipped first as OtherPreviews does so
     * that x runs right and y down from the preview area's top-left corner, one GUI pixel per unit.
     * Slots past the clipped width are left out.
     */
    public void renderSlots(PoseStack poseStack, SubmitNodeStorage submitNodeStorage) {
        float slotSize = 16 * scale;
        for (int i = 0; i < SLOTS; i++) {
            if (items[i] == null || items[i].isEmpty()) {
                continue;
            }
            // Vanilla slots start 3 px in and are 20 px apart; the item is centred in its 16 px.
            float slotX = (3 + i * 20) * scale;
            if (slotX + slotSize > visibleWidth()) {
                continue;
            }
            poseStack.pushPose();
            poseStack.scale(1.0F, -1.0F, 1.0F);
            poseStack.translate(x + slotX + slotSize / 2f, y + (3 * scale) + slotSize / 2f, 0f);
            poseStack.scale(slotSize, -slotSize, slotSize);
            Minecraft.getInstance().gameRenderer.getLighting().setupFor(blockLight[i] ? Lighting.Entry.ITEMS_3D : Lighting.Entry.ITEMS_FLAT);
            TrackingItemStackRenderState itemRenderState = new TrackingItemStackRenderState();
            Minecraft.getInstance().getItemModelResolver().updateForTopItem(itemRenderState, items[i], ItemDisplayContext.GUI, Minecraft.getInstance().level, null, 0);
            itemRenderState.submit(poseStack, submitNodeStorage, 0xF000F0, OverlayTexture.NO_OVERLAY, 0);
            Minecraft.getInstance().gameRenderer.featureRenderDispatcher().renderAllFeatures(submitNodeStorage);
            poseStack.popPose();
        }
    }
}
