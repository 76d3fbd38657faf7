/*
 * At the end of each client tick this maintains RenderUtils.SHULKER_BOX_ENTITY_CACHE. It creates
 * the map when it is null and empties it while field_1687 is null. Otherwise, at most once every
 * 10 seconds, it removes entries whose getLastChecked time is more than 10 seconds old.
 * ShulkerBoxBlockEntityRendererMixin calls resetTime on each cache hit, so only boxes that have
 * not been rendered for that long are dropped.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.alnotor.shulkerboxlabels.utils.RenderUtils;

import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {

    @Shadow public class_638 field_1687;
    /**
     * Starting at 0 means the first tick with a world always prunes.
     */
    @Unique private long lastChecked = 0;


    @Inject(method = "tick()V", at = @At("TAIL"))
    public void onTick(CallbackInfo ci) {

        if (RenderUtils.SHULKER_BOX_ENTITY_CACHE == null) {
            RenderUtils.SHULKER_BOX_ENTITY_CACHE = new WeakHashMap<>();
        }

        if (field_1687 == null) {

            if (!RenderUtils.SHULKER_BOX_ENTITY_CACHE.isEmpty()) {RenderUtils.SHULKER_BOX_ENTITY_CACHE.clear();}

            return;
        }

        //Time in milliseconds after which to consider a Shulker Box out of render distance:
        final int cacheWaitDuration = 10000;

        long now = System.currentTimeMillis();

        //Only check once every cacheWaitDuration milliseconds:
        if (now - lastChecked > cacheWaitDuration) {

            // Example: with now = 25000 and an entry last checked at 14000, the gap is 11000,
            // which exceeds 10000, so the entry is removed.
            RenderUtils.SHULKER_BOX_ENTITY_CACHE.entrySet().removeIf(entry -> now - entry.getValue().getLastChecked() > cacheWaitDuration);

            lastChecked = now;
        }
    }
}
