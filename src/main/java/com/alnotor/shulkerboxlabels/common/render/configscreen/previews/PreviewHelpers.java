/*
 * Draws a scaled, word-wrapped "previews not available" message, centered vertically on a
 * translucent dark panel, for previews that return early when no world is loaded.
 */
package com.alnotor.shulkerboxlabels.common.render.configscreen.previews;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class PreviewHelpers {

    /**
     * Wraps at the unscaled width that fills w minus both margins once scaled. With w = 200,
     * margin 6 and scale 0.75, that is floor(188 / 0.75) = 250.
     */
    private static List<FormattedCharSequence> getLines(int w, int margin, float scale) {
        return Minecraft.getInstance().font.split(
                Component.translatable("screen.config.text.previews-not-available"),
                (int) Math.floor((w - 2 * margin) / scale)
        );
    }

    public static void drawPreviewsUnavailableText(GuiGraphicsExtractor guiGraphics, int w, int h) {
        float scale = 0.75f;
        int verticalMargins = 4;
        int horizontalMargins = 6;
        int lineHeight = Minecraft.getInstance().font.lineHeight;

        List<FormattedCharSequence> lines = getLines(w, horizontalMargins, scale);
        // Shrinks the text in steps of 0.25 until the wrapped lines fit the height minus both
        // vertical margins, but not below 0.25.
        while (scale > 0.25f && lines.size() * lineHeight * scale > h - 2 * verticalMargins) {
            scale -= 0.25f;
            lines = getLines(w, horizontalMargins, scale);
        }

        // The panel spans (2, 2) to (w - 4, h - 4). Like the text, it ignores the preview's x and
        // y and draws relative to the current origin.
        guiGraphics.fill(2, 2, w - 4, h - 4, 0x77000000);
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate(horizontalMargins, (float) h / 2);
        // Moves up by half the scaled block height to center it. If lineHeight is 9, three lines
        // at scale 0.75 are 20.25 high, so the first line starts about 10.1 above h / 2.
        guiGraphics.pose().translate(0, -(lines.size() * lineHeight * scale) / 2);
        for (int i = 0; i < lines.size(); i++) {
            FormattedCharSequence currentLine = lines.get(i);
            guiGraphics.pose().pushMatrix();
            // Each line is offset before scaling so the spacing matches the scaled line height,
            // then scaled around its own top-left corner.
            guiGraphics.pose().translate(0, i * lineHeight * scale);
            guiGraphics.pose().scale(scale);
            guiGraphics.text(Minecraft.getInstance().font, currentLine, 0, 0, 0xaaffffff);
            guiGraphics.pose().popMatrix();
        }
        guiGraphics.pose().popMatrix();
    }

}
