/*
 * Empties the shulker box block entity cache once a resource reload is marked finished, so cached
 * entries built before the reload are not reused afterwards.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.alnotor.shulkerboxlabels.common.CommonClient;

import net.minecraft.client.ResourceLoadStateTracker;

import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ResourceLoadStateTracker.class)
public class ResourceLoadStateTrackerMixin {
    /**
     * Runs right after the PUTFIELD that writes the reload state's finished flag inside
     * finishReload, so clearing follows the moment the reload is flagged done.
     */
    @Inject(method = "finishReload", at = @At(value = "FIELD",
            target = "Lnet/minecraft/client/ResourceLoadStateTracker$ReloadState;finished:Z", opcode = Opcodes.PUTFIELD,
            shift = At.Shift.AFTER))
    private void afterFinishReload(CallbackInfo ci) {
        CommonClient.cache.shulkerBoxBlockEntityCache.clear();
    }
}
