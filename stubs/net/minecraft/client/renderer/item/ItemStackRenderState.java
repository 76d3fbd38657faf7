// Stand-in for the host (Minecraft): ItemStackRenderState, only the members this mod calls.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * What an item stack looks like in one display context: its model layers.
 */
public class ItemStackRenderState {
    private ItemDisplayContext displayContext = ItemDisplayContext.NONE;
    private final List<LayerRenderState> layers = new ArrayList<>();

    public void clear() {
        displayContext = ItemDisplayContext.NONE;
        layers.clear();
    }

    public void setDisplayContext(ItemDisplayContext displayContext) {
        this.displayContext = displayContext;
    }

    public LayerRenderState newLayer() {
        LayerRenderState layer = new LayerRenderState();
        layers.add(layer);
        return layer;
    }

    public void appendModelIdentityElement(Object element) {
    }

    public boolean usesBlockLight() {
        return !layers.isEmpty() && layers.getFirst().usesBlockLight;
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        for (LayerRenderState layer : layers) {
            layer.submit(poseStack, collector, light, overlay, outlineColor);
        }
    }

    public class LayerRenderState {
        private ItemStack itemModel = ItemStack.EMPTY;
        private SpecialModelRenderer<Object> specialRenderer;
        private Object argument;
        private boolean usesBlockLight;

        public void setItemModel(ItemStack stack) {
            this.itemModel = stack;
        }

        @SuppressWarnings("unchecked")
        public <T> void setupSpecialModel(SpecialModelRenderer<T> renderer, T argument) {
            this.specialRenderer = (SpecialModelRenderer<Object>) renderer;
            this.argument = argument;
        }

        public void setUsesBlockLight(boolean usesBlockLight) {
            this.usesBlockLight = usesBlockLight;
        }

        /**
         * Here the pose is used as given and foil is always false; the game's layer first applies
         * its display transform, centres the model by half a block, and passes its real foil flag.
         */
        public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
            if (specialRenderer != null) {
                specialRenderer.submit(argument, displayContext, poseStack, collector, light, overlay, false, outlineColor);
            } else {
                collector.submitItem(poseStack, displayContext, light, overlay, outlineColor, itemModel);
            }
        }
    }
}
