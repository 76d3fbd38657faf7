package com.alnotor.shulkerboxlabels.common.render.configscreen.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * The top of a shulker box screen, as drawn in the config-screen preview: background, icon and
 * title. The open box screen draws its icon at the same place.
 */
public class ShulkerInventoryComponent {
    public static final Identifier CONTAINER_TEXTURE = Identifier.withDefaultNamespace("textures/gui/container/shulker_box.png");
    public static final int WIDTH = 176;
    public static final int HEIGHT = 167;
    /**
     * Where the icon sits relative to the screen's top-left corner, and how large it is drawn;
     * the title moves right of it.
     */
    public static final int ICON_X = 6;
    public static final int ICON_Y = 3;
    public static final float ICON_SCALE = 0.75f;
    public static final int TITLE_X = 8;
    public static final int TITLE_Y = 6;
    public static final int TITLE_X_WITH_ICON = 20;

    private final int x;
    private final int y;
    private final float scale;
    private int scissorWidth = WIDTH;
    private int scissorHeight = HEIGHT;
    private ItemStack icon = ItemStack.EMPTY;

    public ShulkerInventoryComponent(int x, int y, float scale) {
        this.x = x;
        this.y = y;
        this.scale = scale;
    }

    public ShulkerInventoryComponent scissorWidth(int scissorWidth) {
        this.scissorWidth = scissorWidth;
        return this;
    }

    public ShulkerInventoryComponent scissorHeight(int scissorHeight) {
        this.scissorHeight = scissorHeight;
        return this;
    }

    public void setIcon(ItemStack icon) {
        this.icon = icon;
    }

    public void render(GuiGraphicsExtractor guiGraphics) {
        guiGraphics.enableScissor(x, y, x + scissorWidth, y + scissorHeight);
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate(x, y);
        guiGraphics.pose().scale(scale);
        guiGraphics.blit(CONTAINER_TEXTURE, 0, 0, 0, 0, WIDTH, HEIGHT, 256, 256);
        Component title = Component.translatable("container.shulkerBox");
        if (icon.isEmpty()) {
            guiGraphics.text(Minecraft.getInstance().font, title, TITLE_X, TITLE_Y, 0xFF404040, false);
        } else {
            drawIcon(guiGraphics, icon);
            guiGraphics.text(Minecraft.getInstance().font, title, TITLE_X_WITH_ICON, TITLE_Y, 0xFF404040, false);
        }
        guiGraphics.pose().popMatrix();
        guiGraphics.disableScissor();
    }

    /**
     * Draws the icon at its place in a shulker box screen whose top-left corner is the pose's
     * origin.
     */
    public static void drawIcon(GuiGraphicsExtractor guiGraphics, ItemStack icon) {
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate(ICON_X, ICON_Y);
        guiGraphics.pose().scale(ICON_SCALE);
        guiGraphics.item(icon, 0, 0);
        guiGraphics.pose().popMatrix();
    }
}
