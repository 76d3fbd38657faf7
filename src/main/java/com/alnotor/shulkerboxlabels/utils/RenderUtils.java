/*
 * Works out how a label item is placed on a shulker box and applies that placement to a matrix
 * stack: scale, whether iso mode is used, per-axis translation and rotation, and a Z offset so the
 * label sits on the box surface. Each value is chosen in priority order: debug values from
 * DebugUtils first (only for the one debug item), then the item's CustomItemTransformations for
 * the current perspective, then fixed defaults. Display contexts are reduced to three perspectives
 * (hands, GUI, world) before custom values are looked up.
 */
package com.alnotor.shulkerboxlabels.utils;

import com.alnotor.shulkerboxlabels.ShulkerBoxLabelsClient;
import com.alnotor.shulkerboxlabels.custom_transformations.CustomItemTransformationMap;
import com.alnotor.shulkerboxlabels.custom_transformations.CustomItemTransformations;
import com.alnotor.shulkerboxlabels.custom_transformations.CustomItemTransformations.Perspective;

import java.util.EnumSet;
import java.util.WeakHashMap;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10444;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2627;
import net.minecraft.class_265;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_811;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

@Environment(EnvType.CLIENT)
public class RenderUtils {

    /**
     * WeakHashMap holds its class_2627 keys weakly, so an entry can disappear once its key is no
     * longer referenced anywhere else.
     */
    public static WeakHashMap<class_2627, ShulkerBoxBlockEntityCacheItem> SHULKER_BOX_ENTITY_CACHE = new WeakHashMap<>();

    /**
     * Debug overrides apply only to the single item whose raw registry id from
     * class_7923.field_41178 equals the "itemIndex" debug value; every other item renders
     * normally, even in debug mode.
     */
    private static boolean isDebug(class_1792 labelItem) {
        return DebugUtils.debugMode() &&
                class_7923.field_41178.method_10206(labelItem) == DebugUtils.getValue("itemIndex");
    }

    // If not in a world, always return true.
    public static boolean isRenderingEnabled() {
        if (class_310.method_1551().field_1687 == null) return true;
        // Inside a world, the renderLabels config setting decides.
        return ShulkerBoxLabelsClient.config.renderLabels.get();
    }

    /**
     * GUI chain: iso gives 0.7, then a nonzero debug "scaleGUI", then a nonzero custom GUI scale,
     * else 0.7; other perspectives follow the same chain with a 0.5 default. A zero means "unset",
     * so this method never returns 0. Example: world context, not iso, not debug, custom scale 0
     * gives 0.5.
     */
    public static float getScale(class_811 displayContext, class_1792 labelItem) {
        boolean debug = isDebug(labelItem);
        CustomItemTransformations customTransformation = CustomItemTransformationMap.getItemTransformation(labelItem);

        boolean iso = renderIso(displayContext);
        Perspective perspective = displayContextToPerspective(displayContext);
        // Iso mode is checked before debug and custom values, so per-item scales are ignored in
        // iso mode.
        if (perspective.equals(Perspective.GUI)) {
            if (iso) return 0.7f;
            if (debug) {
                float scaleGUI = DebugUtils.getValue("scaleGUI");
                if (scaleGUI != 0f) return scaleGUI;
            }
            float scaleGUI = customTransformation.getScale(Perspective.GUI);
            if (scaleGUI != 0f) return scaleGUI;
            return 0.7F;
        }
        if (iso) return 0.5f;
        if (debug) {
            float scaleWorld = DebugUtils.getValue("scaleWorld");
            if (scaleWorld != 0f) return scaleWorld;
        }
        float scale = customTransformation.getScale(perspective);
        if (scale != 0f) return scale;
        return 0.5F;
    }

    public static boolean renderIso(class_811 displayContext) {
        // The four hand contexts read labelRenderingModeHands, field_4317 reads the GUI mode, and
        // every other context reads the world mode. The match ignores case, so "ISO" also selects
        // iso.
        return switch (displayContext) {
            case field_4323, field_4320, field_4321, field_4322 ->
                    ShulkerBoxLabelsClient.config.labelRenderingModeHands.get().equalsIgnoreCase("iso");
            case field_4317 -> ShulkerBoxLabelsClient.config.labelRenderingModeGUI.get().equalsIgnoreCase("iso");
            default ->
                    ShulkerBoxLabelsClient.config.labelRenderingModeWorld.get().equalsIgnoreCase("iso");
        };
    }

    private static Perspective displayContextToPerspective(class_811 itemDisplayContext) {
        // method_29998 is checked first, so any context it accepts counts as hands. Only
        // field_4317 maps to GUI, and every other context shares the World values.
        if (itemDisplayContext.method_29998()) {
            return Perspective.FirstPersonHands;
        }
        if (itemDisplayContext.equals(class_811.field_4317)) {
            return Perspective.GUI;
        }

        return Perspective.World;
    }

    public static float getCustomTranslation(class_1792 labelItem, class_2350.class_2351 axis, CustomItemTransformations customItemTransformations,
                                             class_811 itemDisplayContext) {
        // In debug mode the custom values are skipped entirely, and the key is built from the
        // upper-cased axis string, for example "translationOffsetXValue".
        if (isDebug(labelItem)) {
            return DebugUtils.getValue(String.format("translationOffset%sValue", axis.method_15434().toUpperCase()));
        }
        Perspective perspective = displayContextToPerspective(itemDisplayContext);
        return customItemTransformations.getTranslation(axis, perspective);
    }

    public static float getCustomRotation(class_1792 labelItem, class_2350.class_2351 axis, CustomItemTransformations customItemTransformations,
                                          class_811 itemDisplayContext) {
        if (isDebug(labelItem)) {
            return DebugUtils.getValue(String.format("rotationOffset%sValue", axis.method_15434().toUpperCase()));
        }
        Perspective perspective = displayContextToPerspective(itemDisplayContext);
        // Custom rotations are stored in degrees and converted to radians here, because JOML's
        // rotateXYZ expects radians.
        return (float) Math.toRadians(customItemTransformations.getRotation(axis, perspective));
    }

    /**
     * A debug value "forceTreatAsBlock" of 1 forces true. Only class_1747 items can count as
     * blocks: true if the block's default state passes method_26234 at the origin of the client
     * world, otherwise the item's treatAsBlock flag. Any other item gives false.
     */
    public static boolean isBlock(class_1792 labelItem, CustomItemTransformations customItemTransformations) {
        if (isDebug(labelItem)) {
            if (DebugUtils.getValue("forceTreatAsBlock") == 1f) {
                return true;
            }
        }

        if (labelItem instanceof class_1747 bi) {
            if (bi.method_7711().method_9564().method_26234(class_310.method_1551().field_1687, new class_2338(0, 0, 0))) {
                return true;
            }

            return customItemTransformations.isTreatAsBlock();
        }

        return false;
    }

    /**
     * Checks run in this order: iso gives 0.001; a debug "calculateBoundingBoxOffset" of 1 gives
     * 0; a block item returns 1/64 when the debug forceTreatAsBlock is 0, 0 when no dynamic offset
     * is wanted, and otherwise a value from the shape's bounding box; any other item gives 1/64.
     */
    public static float getBlockModelZOffset(class_1792 labelItem, CustomItemTransformations customItemTransformations,
                                             float scale, class_811 displayContext, boolean isBlockItem) {

        if (renderIso(displayContext)) {
            return 0.001f;
        }

        if (isDebug(labelItem)) {
            if (DebugUtils.getValue("calculateBoundingBoxOffset") == 1f) {
                return 0f;
            }
        }

        if ((labelItem instanceof class_1747) && isBlockItem) {
            if (isDebug(labelItem) && DebugUtils.getValue("forceTreatAsBlock") == 0f) {
                // Treated as a flat item while debugging.
                return 0.015625f; // 1/64
            }

            if (!customItemTransformations.shouldCalculateDynamicBlockOffset()) {
                return 0f;
            }
            // The shape is taken from the block's default state at the origin of the client world,
            // not from the box's real position.
            class_265 shape = ((class_1747) labelItem).method_7711().method_9564().method_26220(class_310.method_1551().field_1687, new class_2338(0, 0, 0));
            float translationZ = 0f;
            // An empty or null shape leaves the offset at 0.
            if (shape != null && !shape.method_1110()) {
                class_238 boundingBox = shape.method_1107();
                if (boundingBox != null) {
                    // This makes the label start at the beginning of the box.
                    translationZ -= (float) (boundingBox.method_17941() * scale) / 2;

                    // Move the label half a pixel (0.5/16) outwards so it starts outside the block.
                    translationZ += ((0.5f / 16f));
                }
            }
            return translationZ;
        } else {
            // Render flat items directly on the edge of the box
            return 0.015625f; // 1/64
        }
    }


    /**
     * Starting offset for one axis given the block facing. field_11048 gives -0.5 for field_11043
     * or field_11034, else 0.5. field_11052 gives 0.5 only for field_11036, else -0.5. field_11051
     * gives 1 for field_11036, field_11035 or field_11034, else 0.
     */
    public static float getInitialTranslation(class_2350.class_2351 axis, class_2350 blockFacing) {
        if (axis.equals(class_2350.class_2351.field_11048)) {
            if (EnumSet.of(class_2350.field_11043, class_2350.field_11034).contains(blockFacing)) {
                return -0.5F;
            }
        } else if (axis.equals(class_2350.class_2351.field_11052)) {
            if (!EnumSet.of(class_2350.field_11036).contains(blockFacing)) {
                return -0.5F;
            }
        } else if (axis.equals(class_2350.class_2351.field_11051)) {
            return EnumSet.of(class_2350.field_11036, class_2350.field_11035, class_2350.field_11034).contains(blockFacing) ? 1F : 0F;
        }
        return 0.5F;
    }

    public static void translateShulkerBoxFlat(class_4587 matrixStack) {
        // Scale and tilt around the centre of the block.
        float scale = 1.59375f * (ShulkerBoxLabelsClient.config.renderFlatLarge.get() ? 1f : 0.8f);
        // Translating to the centre first, then back at the end, makes the scale and both
        // rotations pivot on the block centre; changing the order would move the box off-centre.
        matrixStack.method_22904(0.5, 0.5, 0.5);
        // The scale is 1.59375 when renderFlatLarge is set, otherwise 1.59375 × 0.8 = 1.275.
        matrixStack.method_22905(scale, scale, scale);
        matrixStack.method_22907(class_7833.field_40715.rotationDegrees(45.0F));
        matrixStack.method_22907(class_7833.field_40714.rotationDegrees(60.0F));
        matrixStack.method_22904(-0.5, -0.5, -0.5);
    }

    /**
     * Builds a normal matrix that only affects lighting. Side-lit items get a -30°/15° base tilt
     * plus an extra turn in the GUI; unlit items outside the GUI get -90° on X; GUI items that are
     * not flat get a further -60° on Y.
     */
    public static void setIsoLighting(boolean gui, boolean flat, class_4587 matrixStack, class_10444 itemRenderState) {

        // The side lighting comes from itemRenderState.method_65608, the top
        // lighting is used outside the GUI when the side isn't lit.
        boolean sideLit = itemRenderState.method_65608();

        Matrix3f mat = new Matrix3f();
        if (sideLit) {
            mat.rotateXYZ((float) Math.toRadians(-30), (float) Math.toRadians(15), 0f);
            if (gui) {
                mat.rotateXYZ((float) Math.toRadians(20), 0f, (float) Math.toRadians(-250));
            }
        } else {
            if (!gui) {
                mat.rotateXYZ((float) Math.toRadians(-90), 0f, 0f);
            }
        }
        if (gui && !flat) {
            mat.rotateXYZ(0f, (float) Math.toRadians(-60), 0f);
        }
        // set replaces the pose's normal matrix instead of multiplying it, so lighting ignores
        // earlier rotations on the stack.
        matrixStack.method_23760().method_23762().set(mat);
    }

    public static void applyCustomTransformations(class_4587 matrixStack, class_1799 label, CustomItemTransformations customTransformations,
                                                  class_811 displayContext, float scale, boolean isBlock, float openness) {
        // The translation is applied before the rotation, so the rotation pivots at the translated
        // point. Z adds the custom value, the block offset and half the openness, so openness 1
        // shifts the label a further 0.5.
        matrixStack.method_46416(
                getCustomTranslation(label.method_7909(), class_2350.class_2351.field_11048, customTransformations, displayContext),
                getCustomTranslation(label.method_7909(), class_2350.class_2351.field_11052, customTransformations, displayContext),
                getCustomTranslation(label.method_7909(), class_2350.class_2351.field_11051, customTransformations, displayContext)
                        + getBlockModelZOffset(label.method_7909(), customTransformations, scale, displayContext, isBlock)
                        + (openness * 0.5f));

        // Rotations are applied in X, Y, Z order.
        matrixStack.method_34425(new Matrix4f()
                .rotateXYZ(
                        getCustomRotation(label.method_7909(), class_2350.class_2351.field_11048, customTransformations, displayContext),
                        getCustomRotation(label.method_7909(), class_2350.class_2351.field_11052, customTransformations, displayContext) + (float) Math.toRadians(180),
                        getCustomRotation(label.method_7909(), class_2350.class_2351.field_11051, customTransformations, displayContext)
                ));
    }
}
