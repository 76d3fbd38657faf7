/*
 * Runs after every client tick to keep the label caches current. It drops all cached data while no
 * world is loaded. Otherwise it prunes old entries at most once per ten seconds, throttled by
 * wall-clock time kept on the Minecraft instance.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.alnotor.shulkerboxlabels.common.CommonClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public abstract class MinecraftMixin {

    @Shadow public @Nullable ClientLevel level;

    @Unique
    private long lastChecked = 0;

    @Inject(
            method = "tick()V",
            at = @At("TAIL")
    )
    public void onTick(CallbackInfo ci) {
        this.updateCaches();
    }

    @Unique
    private void updateCaches() {
        // With no level loaded, as in menus, every cache is emptied on each tick.
        if (this.level == null) {
            CommonClient.cache.clearCaches();
            return;
        }
        final int cacheWaitDuration = 10000;
        long now = System.currentTimeMillis();
        // lastChecked starts at 0, so the first tick with a level prunes at once; the next prune
        // comes once more than 10000 ms have passed, and the same 10000 is passed as the age
        // limit.
        if (now - this.lastChecked > cacheWaitDuration) {
            this.lastChecked = now;
            CommonClient.cache.removeAllEntriesOlderThan(cacheWaitDuration);
        }
    }
}
