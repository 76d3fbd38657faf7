/*
 * Cache value that wraps the item stack shown as a container's icon, timestamped at creation.
 */
package com.alnotor.shulkerboxlabels.common.cache;

import net.minecraft.world.item.ItemStack;

public class ContainerIconEntry extends CacheEntry {
            public final ItemStack icon;
            public ContainerIconEntry(ItemStack icon) {
                super();
                this.icon = icon;
            }
        }
