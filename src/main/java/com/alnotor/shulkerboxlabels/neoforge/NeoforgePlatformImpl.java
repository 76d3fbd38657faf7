/*
 * Answers platform questions on NeoForge: whether a mod is present comes from its mod list, and
 * the loader name is fixed.
 */
package com.alnotor.shulkerboxlabels.neoforge;

import com.alnotor.shulkerboxlabels.Platform;

import net.neoforged.fml.ModList;

public class NeoforgePlatformImpl implements Platform {
    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public String loader() {
        return "NeoForge";
    }
}
