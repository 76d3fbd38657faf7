/*
 * Routes loader-specific queries through one shared instance, backed here by the NeoForge
 * implementation.
 */
package com.alnotor.shulkerboxlabels;

import com.alnotor.shulkerboxlabels.neoforge.NeoforgePlatformImpl;

public interface Platform {
    Platform INSTANCE = new NeoforgePlatformImpl();

    boolean isModLoaded(String modId);

    String loader();
}
