/*
 * Tests how labelled shulker box items are drawn: draw() resolves a stack through the item model
 * resolver, submits it into a SubmitNodeStorage, and the tests split the submissions by kind
 * ("model" for boxes, "item" for labels) and check each pose's scale, display context and
 * openness. Settings are changed in place on CommonClient.config in a world whose server has
 * version 3.3.0; the seven settings used are saved and reset before each test and written back
 * after it. preview() draws config-screen previews through the picture-in-picture renderer and
 * keeps only the submissions they add.
 */
package com.alnotor.shulkerboxlabels.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.alnotor.shulkerboxlabels.TestHost;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.config.Config;
import com.alnotor.shulkerboxlabels.common.render.configscreen.previews.ContainerPreviews;
import com.alnotor.shulkerboxlabels.common.render.configscreen.previews.OtherPreviews;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.SubmitNodeStorage.Submission;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.TrackingItemStackRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Matrix3f;
import org.joml.Vector3f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemLabelTest {
    private Config config;
    /**
     * Same order as the casts in restore.
     */
    private Object[] saved;

    @BeforeEach
    void enter() {
        TestHost.enterWorld(3, 3, 0);
        config = CommonClient.config;
        saved = new Object[]{config.renderLabels.get(), config.renderFlat.get(), config.renderFlatLarge.get(), config.rotateLabel.get(),
                config.labelRenderingModeGUI.get(), config.labelRenderingModeHands.get(), config.labelRenderingModeWorld.get()};
        // Reset so each test starts from defaults whatever the file holds.
        config.reset();
    }

    @AfterEach
    void restore() {
        config.renderLabels.set((Boolean) saved[0]);
        config.renderFlat.set((String) saved[1]);
        config.renderFlatLarge.set((Boolean) saved[2]);
        config.rotateLabel.set((Boolean) saved[3]);
        config.labelRenderingModeGUI.set((String) saved[4]);
        config.labelRenderingModeHands.set((String) saved[5]);
        config.labelRenderingModeWorld.set((String) saved[6]);
        TestHost.leaveWorld();
    }

    static ItemStack box(Item item, ItemStack label) {
        ItemStack box = new ItemStack(item);
        // The label is stored against the client level entered in setup.
        DataComponentUtils.setLabel(box, label, Minecraft.getInstance().level);
        return box;
    }

    /** Resolves and submits an item as a GUI slot or a hand does. */
    static List<Submission> draw(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context) {
        // Resolves the model for the client level with no entity and seed 0, then submits it with
        // a fresh PoseStack, so the poses start from the identity.
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(state, stack, context, Minecraft.getInstance().level, null, 0);
        SubmitNodeStorage storage = new SubmitNodeStorage();
        state.submit(new PoseStack(), storage, 0xF000F0, OverlayTexture.NO_OVERLAY, 0);
        return storage.getSubmissions();
    }

    static List<Submission> of(List<Submission> drawn, String kind) {
        return drawn.stream().filter(s -> s.kind().equals(kind)).toList();
    }

    static Vector3f scale(Submission submission) {
        return submission.pose().getScale(new Vector3f());
    }

    @Test
    void aLabelledBoxItemDrawsItsLabelAsTheModeOfItsContextSays() {
        ItemStack box = box(Items.RED_SHULKER_BOX, new ItemStack(Items.DIAMOND));

        // GUI: ISO by default, drawn from a GUI model and squashed to 0.005 deep at scale 0.7
        Submission label = of(draw(new TrackingItemStackRenderState(), box, ItemDisplayContext.GUI), "item").getFirst();
        assertEquals(Items.DIAMOND, ((ItemStack) label.subject()).getItem());
        assertEquals(ItemDisplayContext.GUI, label.displayContext());
        // 0.7 across and 0.005 deep: the ISO label is squashed almost flat.
        assertEquals(0.7f, scale(label).x, 1e-4);
        assertEquals(0.005f, scale(label).z, 1e-4);
        config.labelRenderingModeGUI.set("3D");
        label = of(draw(new TrackingItemStackRenderState(), box, ItemDisplayContext.GUI), "item").getFirst();
        assertEquals(ItemDisplayContext.FIXED, label.displayContext());
        // In 3D the label uses the FIXED model and is scaled the same in every direction.
        assertEquals(scale(label).x, scale(label).z, 1e-4);

        // Hands: 3D by default, ISO at scale 0.5
        label = of(draw(new ItemStackRenderState(), box, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND), "item").getFirst();
        assertEquals(ItemDisplayContext.FIXED, label.displayContext());
        config.labelRenderingModeHands.set("ISO");
        label = of(draw(new ItemStackRenderState(), box, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND), "item").getFirst();
        assertEquals(ItemDisplayContext.GUI, label.displayContext());
        assertEquals(0.5f, scale(label).x, 1e-4);
        assertEquals(0.005f, scale(label).z, 1e-4);

        config.renderLabels.set(false);
        List<Submission> drawn = draw(new TrackingItemStackRenderState(), box, ItemDisplayContext.GUI);
        // With labels off, only the box model is drawn and no label item.
        assertEquals(1, of(drawn, "model").size());
        assertTrue(of(drawn, "item").isEmpty());
    }

    @Test
    void theFlatSettingLaysBoxesFlatAndTurnsOffTheirBlockLight() {
        ItemStack bare = new ItemStack(Items.RED_SHULKER_BOX);
        ItemStack labelled = box(Items.RED_SHULKER_BOX, new ItemStack(Items.DIAMOND));
        TrackingItemStackRenderState state = new TrackingItemStackRenderState();

        config.renderFlat.set("enabled");
        config.renderFlatLarge.set(false);
        // Flat boxes draw at 1.275, and large flat ones at 1.59375, which is 1.275 × 1.25; the
        // same state is reused, so usesBlockLight reflects the latest draw.
        assertEquals(1.275f, scale(of(draw(state, bare, ItemDisplayContext.GUI), "model").getFirst()).x, 1e-4);
        assertFalse(state.usesBlockLight());
        config.renderFlatLarge.set(true);
        assertEquals(1.59375f, scale(of(draw(state, bare, ItemDisplayContext.GUI), "model").getFirst()).x, 1e-4);

        config.renderFlat.set("onlyLabeled");
        // With "onlyLabeled" a bare box keeps scale 1 and its block light, while a labelled box
        // goes flat and large.
        assertEquals(1f, scale(of(draw(state, bare, ItemDisplayContext.GUI), "model").getFirst()).x, 1e-4);
        assertTrue(state.usesBlockLight());
        assertEquals(1.59375f, scale(of(draw(state, labelled, ItemDisplayContext.GUI), "model").getFirst()).x, 1e-4);
        assertFalse(state.usesBlockLight());
    }

    @Test
    void aBoxLabelInsideABoxItemIsDrawnAsABareBox() {
        ItemStack inner = box(Items.LIGHT_BLUE_SHULKER_BOX, new ItemStack(Items.DIAMOND));
        List<Submission> drawn = draw(new TrackingItemStackRenderState(), box(Items.RED_SHULKER_BOX, inner), ItemDisplayContext.GUI);
        // The outer box and the box used as its label each draw a model; the inner box's own label
        // is not drawn.
        assertEquals(2, of(drawn, "model").size());
        assertTrue(of(drawn, "item").isEmpty(), drawn.toString());
    }

    @Test
    void guiBoxItemsDifferByLabelAndSettings() {
        // Model identity is the same for the same label, and differs for another label or another
        // GUI mode.
        Object diamond = identity(box(Items.RED_SHULKER_BOX, new ItemStack(Items.DIAMOND)));
        assertEquals(diamond, identity(box(Items.RED_SHULKER_BOX, new ItemStack(Items.DIAMOND))));
        assertNotEquals(diamond, identity(box(Items.RED_SHULKER_BOX, new ItemStack(Items.OAK_LOG))));
        config.labelRenderingModeGUI.set("3D");
        assertNotEquals(diamond, identity(box(Items.RED_SHULKER_BOX, new ItemStack(Items.DIAMOND))));
    }

    static Object identity(ItemStack stack) {
        TrackingItemStackRenderState state = new TrackingItemStackRenderState();
        Minecraft.getInstance().getItemModelResolver().updateForTopItem(state, stack, ItemDisplayContext.GUI, Minecraft.getInstance().level, null, 0);
        return state.getModelIdentity();
    }

    /** What a preview drew, through the screen's picture-in-picture renderer; the labels are the anvils and logs. */
    static List<Submission> preview(Consumer<GuiGraphicsExtractor> preview) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        List<Submission> rendered = Minecraft.getInstance().gameRenderer.featureRenderDispatcher().getRendered();
        int before = rendered.size();
        preview.accept(graphics);
        Minecraft.getInstance().gameRenderer.renderPicturesInPicture(graphics.guiRenderState);
        // Keeps every model and every item except grass blocks, which leaves the box models and
        // the labels.
        return rendered.subList(before, rendered.size()).stream()
                .filter(s -> s.kind().equals("model") || ((ItemStack) s.subject()).getItem() != Items.GRASS_BLOCK).toList();
    }

    static float ratio(List<Submission> drawn, int a, int b) {
        // Compares the x scales of two box models.
        return scale(of(drawn, "model").get(a)).x / scale(of(drawn, "model").get(b)).x;
    }

    static ItemDisplayContext labelContext(List<Submission> drawn, int i) {
        return of(drawn, "item").get(i).displayContext();
    }

    @Test
    void thePreviewsDrawLabelledBoxesAsTheirFlagsSayWhateverTheConfig() {
        // Both statics are saved and restored in finally, since the test sets the lid angle and
        // draws previews that use them.
        float lid = OtherPreviews.shulkerBoxLidRotation;
        float spin = OtherPreviews.shulkerBoxWorldRotation;
        // The config is set against what the previews draw, to show that they ignore these
        // settings.
        config.renderLabels.set(false);
        config.labelRenderingModeHands.set("ISO");
        config.labelRenderingModeWorld.set("3D");
        try {
            // Left hotbar flat (large, as the config says), right not; both with their labels
            List<Submission> drawn = preview(g -> ContainerPreviews.drawHotbarFlatPreview(g, 0, 0, 200, 60));
            assertEquals(4, of(drawn, "item").size());
            // The flat box against a normal one: 1.59375 / 1 in the large-flat default; in the
            // next preview 1.59375 / 1.275 = 1.25.
            assertEquals(1.59375f, ratio(drawn, 0, 2), 1e-4);
            drawn = preview(g -> ContainerPreviews.drawHotbarLargeFlatPreview(g, 0, 0, 200, 60));
            assertEquals(1.25f, ratio(drawn, 0, 2), 1e-4);
            // GUI modes: ISO left (GUI model), 3D right (FIXED model)
            drawn = preview(g -> ContainerPreviews.drawLabelModesGUIPreview(g, 0, 0, 200, 60));
            assertEquals(List.of(ItemDisplayContext.GUI, ItemDisplayContext.FIXED), List.of(labelContext(drawn, 0), labelContext(drawn, 2)));

            // Lid half open after 10 ticks; only the left label turns with it
            OtherPreviews.shulkerBoxLidRotation = 0;
            drawn = preview(g -> OtherPreviews.drawLabelRotationPreview(g, 0, 0, 200, 60, 10));
            // Starting from a closed lid, 10 ticks leave both boxes half open.
            assertEquals(0.5f, of(drawn, "model").get(0).openness());
            assertEquals(0.5f, of(drawn, "model").get(1).openness());
            Matrix3f left = of(drawn, "item").get(0).pose().get3x3(new Matrix3f());
            Matrix3f right = of(drawn, "item").get(1).pose().get3x3(new Matrix3f());
            // The labels' rotations differ, because only the left one turns with the lid.
            assertFalse(left.equals(right, 1e-3f));

            drawn = preview(g -> OtherPreviews.drawLabelModesHandsPreview(g, 0, 0, 200, 60));
            assertEquals(List.of(ItemDisplayContext.FIXED, ItemDisplayContext.GUI), List.of(labelContext(drawn, 0), labelContext(drawn, 1)));
            drawn = preview(g -> OtherPreviews.drawLabelModesWorldPreview(g, 0, 0, 200, 60, 1));
            assertEquals(List.of(ItemDisplayContext.GUI, ItemDisplayContext.FIXED), List.of(labelContext(drawn, 0), labelContext(drawn, 1)));
        } finally {
            OtherPreviews.shulkerBoxLidRotation = lid;
            OtherPreviews.shulkerBoxWorldRotation = spin;
        }
    }
}
