/*
 * Adds a label icon to the shulker box screen. Both the title offset and the icon come from
 * icon(), which looks up the cache by the menu's container id and yields null when the icon option
 * is off or nothing is cached. The HEAD hook moves the title before the screen draws it. The TAIL
 * hook then draws the icon over the finished screen.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.render.configscreen.components.ShulkerInventoryComponent;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws the label the server sent for this screen's container id as the screen's icon, with the
 * title moved right of it, and forgets it when the screen closes.
 */
@Mixin(ShulkerBoxScreen.class)
public abstract class ShulkerBoxScreenMixin extends AbstractContainerScreen<ShulkerBoxMenu> {
    /**
     * This constructor is needed only because the mixin extends AbstractContainerScreen.
     */
    public ShulkerBoxScreenMixin(ShulkerBoxMenu pMenu, Inventory pInventory, Component pTitle) {
        super(pMenu, pInventory, pTitle);
    }

    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void beforeExtractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The title position is set again on every frame. A title moved for an icon goes back to
        // TITLE_X once the icon is gone or the option is off.
        this.titleLabelX = icon() == null ? ShulkerInventoryComponent.TITLE_X : ShulkerInventoryComponent.TITLE_X_WITH_ICON;
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void afterExtractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        ItemStack icon = icon();
        if (icon == null) {
            return;
        }
        guiGraphics.pose().pushMatrix();
        // drawIcon works relative to the screen's top-left corner, so the pose is moved to
        // leftPos, topPos first.
        guiGraphics.pose().translate(this.leftPos, this.topPos);
        ShulkerInventoryComponent.drawIcon(guiGraphics, icon);
        guiGraphics.pose().popMatrix();
    }

    private ItemStack icon() {
        return CommonClient.config.renderIconInsideContainers.get() ? CommonClient.cache.getContainerIcon(this.menu.containerId) : null;
    }

    @Override
    public void removed() {
        super.removed();
        // The entry is dropped after super.removed, so the label is not shown on a later screen
        // with the same container id.
        CommonClient.cache.removeContainerIconByContainerId(this.menu.containerId);
    }
}
