/*
 * Base class for cache values; it records when the entry was created or last read so that stale
 * entries can be evicted.
 */
package com.alnotor.shulkerboxlabels.common.cache;

public class CacheEntry {
            public long lastCheckedMillis;
            protected CacheEntry() {
                resetTime();
            }
            public void resetTime() {
                lastCheckedMillis = System.currentTimeMillis();
            }
        }
