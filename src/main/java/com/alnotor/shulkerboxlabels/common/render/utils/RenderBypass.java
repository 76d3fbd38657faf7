package com.alnotor.shulkerboxlabels.common.render.utils;

import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * Render flags that replace the config and the display context for one label. They travel in the
 * label stack's custom data, so a box item built by toItemStack draws its label as the flags say.
 */
public class RenderBypass {
    public static final String BYPASS_KEY = "shulker-box-labels:render-bypass";

    private boolean gui = false;
    private boolean iso = false;
    private boolean flat = false;
    private boolean flatLarge = false;
    private float rotation = 0f;
    private boolean rotateLabel = false;

    public RenderBypass flat() {
        return flat(true);
    }

    public RenderBypass flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public RenderBypass flatLarge(boolean flatLarge) {
        this.flatLarge = flatLarge;
        return this;
    }

    public RenderBypass gui() {
        this.gui = true;
        return this;
    }

    public RenderBypass iso(boolean iso) {
        this.iso = iso;
        return this;
    }

    /**
     * The lid openness the box is drawn with, from 0 (closed) to 1 (open).
     */
    public RenderBypass rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public RenderBypass rotateLabel(boolean rotateLabel) {
        this.rotateLabel = rotateLabel;
        return this;
    }

    /**
     * A box item of the given block whose label is the given item, carrying these flags.
     */
    public ItemStack toItemStack(Block shulkerBox, Item label) {
        CompoundTag flags = new CompoundTag();
        flags.putBoolean("gui", gui);
        flags.putBoolean("iso", iso);
        flags.putBoolean("flat", flat);
        flags.putBoolean("flatLarge", flatLarge);
        flags.putFloat("rotation", rotation);
        flags.putBoolean("rotateLabel", rotateLabel);
        CompoundTag customData = new CompoundTag();
        customData.put(BYPASS_KEY, flags);

        ItemStack labelItemStack = new ItemStack(label);
        labelItemStack.set(DataComponents.CUSTOM_DATA, CustomData.of(customData));
        ItemStack itemStack = new ItemStack(shulkerBox);
        DataComponentUtils.setLabel(itemStack, labelItemStack, Minecraft.getInstance().level);
        return itemStack;
    }

    /**
     * The flags a label stack carries, or null when it carries none.
     */
    @Nullable
    public static RenderBypass fromLabelItemStack(@Nullable ItemStack label) {
        if (label == null || label.isEmpty()) {
            return null;
        }
        CustomData customData = label.getOrDefault(DataComponents.CUSTOM_DATA, null);
        if (customData == null) {
            return null;
        }
        CompoundTag flags = customData.copyTag().getCompound(BYPASS_KEY).orElse(null);
        if (flags == null) {
            return null;
        }
        RenderBypass bypass = new RenderBypass();
        bypass.gui = flags.getBooleanOr("gui", false);
        bypass.iso = flags.getBooleanOr("iso", false);
        bypass.flat = flags.getBooleanOr("flat", false);
        bypass.flatLarge = flags.getBooleanOr("flatLarge", false);
        bypass.rotation = flags.getFloatOr("rotation", 0f);
        bypass.rotateLabel = flags.getBooleanOr("rotateLabel", false);
        return bypass;
    }

    public boolean isGui() {
        return gui;
    }

    public boolean isIso() {
        return iso;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isFlatLarge() {
        return flatLarge;
    }

    public float getRotation() {
        return rotation;
    }

    public boolean shouldRotateLabel() {
        return rotateLabel;
    }
}
