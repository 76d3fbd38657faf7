/*
 * After class_11245 is constructed, this checks the model key of field_60993 and acts only when it
 * is a non-empty ArrayList headed by a special model wrapping a class_10511. In that case it
 * appends three entries: a LabelItemObject holding that renderer's item stack, a byte of config
 * flags, and a Boolean for iso mode. ItemRenderStateMixin later finds the label by scanning such a
 * list by type. If the element is not already 3D and the stack is non-empty, the stack is
 * test-rendered into a fresh class_10444, and a 3D result is copied onto field_60993 through
 * method_70947.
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
import net.minecraft.class_11245;
import net.minecraft.class_11540;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(value = class_11245.class)
public abstract class ItemGuiElementRenderStateMixin {

    @Shadow @Final class_11540 field_60993;

    @Shadow public abstract class_11540 method_72121();

    @Inject(method = "<init>", at = @At("TAIL"))
    public void onInit(CallbackInfo ci) {

        // Only an ArrayList key is handled; any other key type leaves this render state as the
        // constructor built it.
        Object modelKey = field_60993.method_72239();

        if (modelKey instanceof ArrayList<?> arrayList) {

            @SuppressWarnings("unchecked")
            ArrayList<Object> list = (ArrayList<Object>) arrayList;

            // Returning early on an empty list keeps getFirst from throwing
            // NoSuchElementException.
            if (list.isEmpty()) {return;}

            if (list.getFirst() instanceof class_10455<?> specialModelRenderer) {

                Object objectSpecialModelType = ((SpecialItemModelAccessor) specialModelRenderer).getSpecialModelType();

                // The cast to IShulkerBoxModelRenderer below works because
                // ShulkerBoxModelRendererMixin adds that interface to class_10511.
                if (objectSpecialModelType instanceof class_10511 shulkerBoxModelRenderer) {

                    // -1 disables labels; otherwise 10 marks iso mode, plus 1 for flat and 1 more for large flat
                    byte flags = 0;

                    if (ShulkerBoxLabelsClient.config.renderLabels.get()) {

                        if (ShulkerBoxLabelsClient.config.labelRenderingModeGUI.get().equalsIgnoreCase("iso")) {
                            // Example: iso mode with renderFlat and renderFlatLarge on gives 10 +
                            // 1 + 1 = 12, while non-iso mode with only renderFlat gives 1.
                            flags += 0b00001010;
                        }

                        if (ShulkerBoxLabelsClient.config.renderFlat.get()) {

                            flags += 0b00000001;

                            // renderFlatLarge counts only when renderFlat is on, so the large-flat
                            // bit never appears on its own.
                            if (ShulkerBoxLabelsClient.config.renderFlatLarge.get()) {
                                flags += 0b00000001;
                            }
                        }
                    }
                    else {
                        flags = -1;
                    }

                    class_1799 itemStack = ((IShulkerBoxModelRenderer) shulkerBoxModelRenderer).shulker_box_labels$getItemStack();

                    // The entries go after the list's existing elements, so readers must search
                    // for them by type, not by index. The iso Boolean is worked out separately
                    // from flags, so it is present even when flags is -1.
                    list.add(new LabelItemObject(itemStack));
                    list.add(flags);
                    list.add(ShulkerBoxLabelsClient.config.labelRenderingModeGUI.get().equalsIgnoreCase("iso"));


                    // The 3D test below runs only for an element not yet marked 3D and a non-null,
                    // non-empty stack. The three entries above are appended either way.
                    if (method_72121().method_70948()) {return;}
                    if (itemStack == null) {return;}
                    if (itemStack.method_7960()) {return;}

                    class_10444 itemRenderState = new class_10444(); // creates a new ItemRenderState

                    // calls render to check if the item rendering is in 3d
                    class_310.method_1551().method_65386().method_65598(itemRenderState, itemStack, class_811.field_4317, class_310.method_1551().field_1687, null, 0);

                    // if the item render state is 3d
                    if (itemRenderState.method_70948()) {
                        // Only this branch changes field_60993. A flat test render leaves it as
                        // the constructor set it.
                        field_60993.method_70947();
                    }

                }
            }
        }
    }
}
