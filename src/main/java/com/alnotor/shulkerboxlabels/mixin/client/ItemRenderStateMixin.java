/*
 * Two injections into class_10444 act only when the instance is also a class_11540 whose model key
 * is a non-empty ArrayList headed by a special model wrapping a class_10511. With renderFlat
 * enabled, isSideLit is forced to return false for such items. Before render, the first
 * LabelItemObject found in that list is pushed into the class_10511 renderer.
 * ShulkerBoxModelRendererMixin then passes that stack on to the block entity renderer when the
 * model draws.
 */
package com.alnotor.shulkerboxlabels.mixin.client;

import com.alnotor.shulkerboxlabels.LabelItemObject;
import com.alnotor.shulkerboxlabels.ShulkerBoxLabelsClient;
import com.alnotor.shulkerboxlabels.ducks.IShulkerBoxModelRenderer;
import com.alnotor.shulkerboxlabels.mixin.client.accessors.SpecialItemModelAccessor;

import java.util.ArrayList;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10444;
import net.minecraft.class_10455;
import net.minecraft.class_10511;
import net.minecraft.class_11540;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(value = class_10444.class)
public abstract class ItemRenderStateMixin {


    @Inject(method = "isSideLit", at = @At("RETURN"), cancellable = true)
    public void onIsSideLit(CallbackInfoReturnable<Boolean> cir) {

        // This is checked first, so when flat rendering is off the original return value stands
        // and the list is never inspected.
        if (!ShulkerBoxLabelsClient.config.renderFlat.get()) {return;}

        Object modelKey = getModelKey();
        if (modelKey == null) {return;}

        if (modelKey instanceof ArrayList<?> arrayList) {

            @SuppressWarnings("unchecked")
            ArrayList<Object> list = (ArrayList<Object>) arrayList;

            if (list == null) {return;}
            if (list.isEmpty()) {return;}

            if (list.getFirst() instanceof class_10455<?> specialModelRenderer) {

                Object objectSpecialModelType = ((SpecialItemModelAccessor) specialModelRenderer).getSpecialModelType();

                // Other special models keep the value the original method returned.
                if (!(objectSpecialModelType instanceof class_10511)) {return;}

                // Because the injection runs at RETURN, the original value is computed first and
                // then replaced.
                cir.setReturnValue(false);
            }
        }
    }

    @Inject(method = "render", at = @At("HEAD"))
    private void beforeRender(class_4587 matrices, class_4597 vertexConsumers, int light, int overlay, CallbackInfo ci) {

        Object modelKey = getModelKey();

        if (modelKey == null) {return;}

        if (modelKey instanceof ArrayList<?> arrayList) {

            @SuppressWarnings("unchecked")
            ArrayList<Object> list = (ArrayList<Object>) arrayList;

            if (list == null) {return;}
            if (list.isEmpty()) {return;}

            if (list.getFirst() instanceof class_10455<?> specialModelRenderer) {

                Object objectSpecialModelType = ((SpecialItemModelAccessor) specialModelRenderer).getSpecialModelType();

                if (objectSpecialModelType instanceof class_10511 shulkerBoxModelRenderer) {

                    LabelItemObject labelItemObject = null;

                    // The scan goes by type because the label entry sits after whatever the list
                    // already held. The first match wins.
                    for (Object curr: list) {

                        if (curr instanceof LabelItemObject) {
                            labelItemObject = (LabelItemObject) curr;
                            break;
                        }
                    }

                    // With no label entry the renderer keeps whatever stack an earlier call set on
                    // it.
                    if (labelItemObject == null) {return;}

                    ((IShulkerBoxModelRenderer) shulkerBoxModelRenderer).shulker_box_labels$setItemStack(labelItemObject.label);
                }
            }
        }
    }

    @Unique
    private Object getModelKey() {
        // The cast through Object lets the mixin test its target's type. A null result means the
        // render state is not a class_11540, and both injections then return early.
        if (!((Object) this instanceof class_11540)) {return null;}
        return ((class_11540) (Object) this).method_72239();
    }
}
