/*
 * Client-side caches keyed by shulker box block entity, container id and block position, each
 * holding a CacheEntry subclass. Every put creates a fresh timestamp, and every successful get
 * refreshes it. Callers periodically run removeAllEntriesOlderThan to evict entries that were
 * neither written nor read within a window, and clearCaches drops all three maps at once.
 */
package com.alnotor.shulkerboxlabels.common.cache;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;

import org.jetbrains.annotations.Nullable;

public class Cache
        {
            public final HashMap<ShulkerBoxBlockEntity, ShulkerBoxBlockEntityEntry> shulkerBoxBlockEntityCache = new HashMap<>();
            public final HashMap<Integer, ContainerIconEntry> containerIconCache = new HashMap<>();

            public final HashMap<BlockPos, OptimisticFacingEntry> optimisticFacingCache = new HashMap<>();

            public void clearCaches() {
                shulkerBoxBlockEntityCache.clear();
                containerIconCache.clear();
                optimisticFacingCache.clear();
            }

            /**
             * Removal goes through each entry-set iterator, so the loop does not throw while
             * deleting. An entry survives if its last put or get falls within millis: with millis
             * 5000, an entry last touched 6000 ms ago is removed. The cast requires every value in
             * all three maps to be a CacheEntry.
             */
            public void removeAllEntriesOlderThan(long millis){
                Map<?, ?>[] caches = new Map<?, ?>[]{shulkerBoxBlockEntityCache, containerIconCache, optimisticFacingCache};
                long now = System.currentTimeMillis();

                for (Map<?, ?> cache : caches) {
                    Iterator<? extends Map.Entry<?, ?>> it = cache.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<?, ?> e = it.next();
                        CacheEntry entry = (CacheEntry) e.getValue();
                        if (now - entry.lastCheckedMillis > millis) {
                            it.remove();
                        }
                    }
                }
            }

            public void putShulkerBoxBlockEntityEntry(ShulkerBoxBlockEntity be, ShulkerBoxBlockEntityEntry entry) {
                shulkerBoxBlockEntityCache.put(be, entry);
            }

            @Nullable
            public ShulkerBoxBlockEntityEntry getShulkerBoxBlockEntityEntry(ShulkerBoxBlockEntity be){
                ShulkerBoxBlockEntityEntry entry = shulkerBoxBlockEntityCache.get(be);
                // A miss returns null and changes nothing. A hit refreshes the timestamp, which
                // postpones eviction.
                if (entry == null) return null;
                entry.resetTime();
                return entry;
            }

            public void putContainerIcon(int containerId, ItemStack icon) {
                // Null or empty icons are never stored, so a later lookup for that id misses
                // instead of returning an empty stack.
                if (icon == null || icon.isEmpty()) return;
                ContainerIconEntry entry = new ContainerIconEntry(icon);
                containerIconCache.put(containerId, entry);
            }

            public void removeContainerIconByContainerId(int containerId) {
                containerIconCache.remove(containerId);
            }

            @Nullable
            public ItemStack getContainerIcon(int containerId) {
                ContainerIconEntry entry = containerIconCache.get(containerId);
                // A miss and an empty icon both return null, and only a real hit refreshes the
                // timestamp.
                if (entry == null || entry.icon.isEmpty()) return null;
                entry.resetTime();
                return entry.icon;
            }

            public void putOptimisticFacing(BlockPos pos, Direction facing) {
                OptimisticFacingEntry entry = new OptimisticFacingEntry(facing);
                optimisticFacingCache.put(pos, entry);
            }

            @Nullable
            public Direction getOptimisticFacing(BlockPos pos) {
                OptimisticFacingEntry entry = optimisticFacingCache.get(pos);
                // A hit refreshes the entry's timestamp, so a facing that keeps being read is not
                // evicted.
                if (entry == null) return null;
                entry.resetTime();
                return entry.facing;
            }

            public void removeOptimisticFacing(BlockPos pos) {
                optimisticFacingCache.remove(pos);
            }
        }
