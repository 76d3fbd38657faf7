/*
 * Cached per-box render data stored as values in RenderUtils.SHULKER_BOX_ENTITY_CACHE. The stack
 * and both facings are fixed at construction; the label, render state, transformations, block
 * flag, scale and world rendering mode are filled in later through setters, which do no checks.
 * The label, render state and transformations stay null until they are set.
 */
package com.alnotor.shulkerboxlabels.utils;

import com.alnotor.shulkerboxlabels.custom_transformations.CustomItemTransformations;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10444;
import net.minecraft.class_1799;
import net.minecraft.class_2350;

@Environment(EnvType.CLIENT)
public class ShulkerBoxBlockEntityCacheItem {

    /**
     * Wall-clock milliseconds from System.currentTimeMillis, set at construction and refreshed by
     * resetTime; the value can jump if the system clock changes.
     */
    private long lastChecked;
    private final class_1799 itemStack;
    private final class_2350 blockFacing;
    private final class_2350 labelFacing;
    /**
     * Holds a rendering-mode string; it starts empty and changes only through
     * setWorldRenderingMode.
     */
    private String worldRenderingMode = "";
    private class_1799 label = null;
    private class_10444 labelItemRenderState = null;

    private CustomItemTransformations customItemTransformations = null;

    private boolean isBlock = false;

    /**
     * Starts at 0, a value RenderUtils.getScale never returns, so 0 tells an unset scale apart
     * from any computed one.
     */
    private float scale = 0.0f;

    public ShulkerBoxBlockEntityCacheItem(class_1799 itemStack, class_2350 blockFacing, class_2350 labelFacing) {
        this.itemStack = itemStack;
        this.blockFacing = blockFacing;
        this.labelFacing = labelFacing;
        this.lastChecked = System.currentTimeMillis();
    }

    public void resetTime() {
        this.lastChecked = System.currentTimeMillis();
    }

    public long getLastChecked() {
        return lastChecked;
    }

    public class_1799 getItemStack() {
        return itemStack;
    }

    public class_2350 getBlockFacing() {
        return blockFacing;
    }

    public class_2350 getLabelFacing() {
        return labelFacing;
    }

    public void setLabel(class_1799 label) {
        this.label = label;
    }

    public class_1799 getLabel() {
        return label;
    }

    public void setLabelItemRenderState(class_10444 state) {
        labelItemRenderState = state;
    }

    public class_10444 getLabelItemRenderState() {
        return labelItemRenderState;
    }

    public void setCustomItemTransformation(CustomItemTransformations customItemTransformations) {
        this.customItemTransformations = customItemTransformations;
    }

    public CustomItemTransformations getCustomItemTransformation() {
        return customItemTransformations;
    }

    public void setIsBlock(boolean isBlock) {
        this.isBlock = isBlock;
    }

    public boolean getIsBlock() {
        return isBlock;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public float getScale() {
        return scale;
    }

    public void setWorldRenderingMode(String worldRenderingMode) {
        this.worldRenderingMode = worldRenderingMode;
    }

    public String getWorldRenderingMode() {
        return worldRenderingMode;
    }
}
