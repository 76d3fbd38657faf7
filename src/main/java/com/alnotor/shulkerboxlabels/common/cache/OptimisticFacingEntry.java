/*
 * Cache value that holds one facing direction for a block position, timestamped at creation.
 */
package com.alnotor.shulkerboxlabels.common.cache;

import net.minecraft.core.Direction;

public class OptimisticFacingEntry extends CacheEntry {
            public final Direction facing;
            public OptimisticFacingEntry(Direction facing) {
                super();
                this.facing = facing;
            }
        }
