/*
 * Cached render data for one shulker box block entity. The block facing is fixed at creation and
 * the label is passed in. The label facing, rendering mode, render state, transformations, block
 * flag and scale start out null, empty, false or zero until other code fills them in.
 */
package com.alnotor.shulkerboxlabels.common.cache;

import com.alnotor.shulkerboxlabels.common.custom_transformations.CustomItemTransformations;

import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

public class ShulkerBoxBlockEntityEntry extends CacheEntry {
            public ItemStack label;
            public final Direction blockFacing;
            public Direction labelFacing;
            public boolean isLabelFacingOptimistic = false;
            public String worldRenderingMode = "";
            public ItemStackRenderState labelItemRenderState = null;
            public CustomItemTransformations customItemTransformations = null;
            public boolean isBlock = false;
            public float scale = 0f;

            public ShulkerBoxBlockEntityEntry(ItemStack label, Direction blockFacing) {
                super();
                this.label = label;
                this.blockFacing = blockFacing;
            }
        }
