package com.alnotor.shulkerboxlabels.common.render.utils;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.custom_transformations.CustomItemTransformationMap;
import com.alnotor.shulkerboxlabels.common.custom_transformations.CustomItemTransformations;
import com.alnotor.shulkerboxlabels.common.custom_transformations.CustomItemTransformations.Perspective;
import com.alnotor.shulkerboxlabels.common.ducks.IItemStackRenderState;
import com.alnotor.shulkerboxlabels.common.utils.DebugUtils;
import com.alnotor.shulkerboxlabels.common.utils.LabelItemObject;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.item.TrackingItemStackRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class RenderUtils {
    /**
     * Determines whether the item being rendered is the currently selected item for debugging.
     * @param labelItem The item to check against the debug item index.
     * @return <code>true</code> when the item being rendered is debugged, <code>false</code> otherwise.
     */
    private static boolean isDebug(Item labelItem) {
        // Compares the item's numeric registry ID with the debug "itemIndex" value. Every debug
        // override below applies only to that one item.
        return DebugUtils.isDebugMode() && BuiltInRegistries.ITEM.getId(labelItem) == DebugUtils.getValue("itemIndex");
    }

    /**
     * Calculates the scale of the label based in the rendering context (hands, world or gui), context of this calculation (iso and perspective overrides) and debugging if applicable.
     * @param displayContext The display context the label is being rendered in eg GUI, world or hands
     * @param labelItem The item of the label being rendered
     * @param bypass The values to bypass the displayContext settings
     * @return The new scale of the label
     */
    public static float getScale(ItemDisplayContext displayContext, Item labelItem, RenderBypass bypass) {
        boolean debug = isDebug(labelItem);
        CustomItemTransformations customTransformation = CustomItemTransformationMap.getItemTransformation(labelItem);
        // When a bypass is given, its iso flag decides alone; the display-context config is read
        // only when bypass is null.
        boolean iso = bypass == null && renderIso(displayContext) ||
                bypass != null && bypass.isIso();
        CustomItemTransformations.Perspective perspective = displayContextToPerspective(displayContext, bypass);

        // In every branch a zero from the debug value or the custom transformation means "unset"
        // and falls through. The defaults are 0.7 for GUI and 0.5 otherwise. Iso returns the
        // default at once and ignores both overrides.
        if (perspective.equals(CustomItemTransformations.Perspective.GUI)) {
            if (iso) {
                return 0.7f;
            }
            if (debug) {
                float scaleGUI = DebugUtils.getValue("scaleGUI");
                if (scaleGUI != 0f) {
                    return scaleGUI;
                }
            }
            float scaleGUI = customTransformation.getScale(CustomItemTransformations.Perspective.GUI);
            if (scaleGUI != 0f) {
                return scaleGUI;
            }
            return 0.7f;
        } else if (perspective.equals(CustomItemTransformations.Perspective.FirstPersonHands)) {
            if (iso) {
                return 0.5f;
            }
            if (debug) {
                float scaleWorld = DebugUtils.getValue("scaleHands");
                if (scaleWorld != 0f) {
                    return scaleWorld;
                }
            }
            float scale = customTransformation.getScale(perspective);
            if (scale != 0f) {
                return scale;
            }
            return 0.5f;
        } else {
            if (iso) {
                return 0.5f;
            }
            if (debug) {
                float scaleWorld = DebugUtils.getValue("scaleWorld");
                if (scaleWorld != 0f) {
                    return scaleWorld;
                }
            }
            float scale = customTransformation.getScale(perspective);
            if (scale != 0f) {
                return scale;
            }
            return 0.5f;
        }
    }

    /**
     * Determines whether the label should be rendered using Iso or 3d rendering based on the config option for the perspective being rendered.
     * @param displayContext The perspective the label is being rendered in: gui, world, first person hands
     * @return <code>true</code> when the label should be rendered using Iso, <code>false</code> otherwise.
     */
    public static boolean renderIso(ItemDisplayContext displayContext) {
        return switch (displayContext) {
            // Third-person hand contexts read the hands setting here, while
            // displayContextToPerspective maps them to World, so iso choice and perspective can
            // come from different config groups.
            case THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND -> CommonClient.config.labelRenderingModeHands.get().equalsIgnoreCase("iso");
            case GUI -> CommonClient.config.labelRenderingModeGUI.get().equalsIgnoreCase("iso");
            default -> CommonClient.config.labelRenderingModeWorld.get().equalsIgnoreCase("iso");
        };
    }

    /**
     * Converts the existing itemDisplayContext to a <code>Perspective</code>.
     * @param itemDisplayContext The itemDisplayContext to convert to the value of the <code>Perspective</code> enum
     * @param bypass If not <code>null</code> overrides the itemDisplayContext value in the <code>Perspective</code> enum
     * @return The perspective inferred from the displayContext
     */
    private static CustomItemTransformations.Perspective displayContextToPerspective(
            ItemDisplayContext itemDisplayContext,
            RenderBypass bypass) {
        // A bypass can only yield GUI or World, never FirstPersonHands, so bypassed labels always
        // use the GUI or World settings.
        if (bypass != null) {
            if (bypass.isGui()) {
                return CustomItemTransformations.Perspective.GUI;
            } else {
                return CustomItemTransformations.Perspective.World;
            }
        }
        // First person is tested before GUI. Every other context, third person included, maps to
        // World.
        if (itemDisplayContext.firstPerson()) {
            return CustomItemTransformations.Perspective.FirstPersonHands;
        } else if (itemDisplayContext.equals(ItemDisplayContext.GUI)) {
            return CustomItemTransformations.Perspective.GUI;
        } else {
            return CustomItemTransformations.Perspective.World;
        }
    }

    /**
     * Calculates the offset to offset the label by based on the item being rendered, axis being calculated, item config, the current itemDisplayContext (or bypass overrides) and if debugging is applicable.
     * @param labelItem The item being rendered
     * @param axis The axis to calculate the offset
     * @param customItemTransformations The custom item config map values
     * @param itemDisplayContext The display perspective the label is being rendered in
     * @param bypass Bypass object to override the current itemDisplayContext value
     * @return The offset value to translate the item.
     */
    public static float getCustomTranslation(
            Item labelItem,
            Direction.Axis axis,
            CustomItemTransformations customItemTransformations,
            ItemDisplayContext itemDisplayContext,
            RenderBypass bypass
    ) {
        if (isDebug(labelItem)) {
            // The key is built from the upper-cased axis name, e.g. axis X reads
            // "translationOffsetXValue". Debug values replace the config for every perspective.
            return DebugUtils.getValue(String.format("translationOffset%sValue", axis.toString().toUpperCase()));
        }
        CustomItemTransformations.Perspective perspective = displayContextToPerspective(itemDisplayContext, bypass);
        return customItemTransformations.getTranslation(axis, perspective, bypass);
    }

    /**
     * Calculates the rotation to offset the label by based on the item being rendered, axis being calculated, item config, the current itemDisplayContext (or bypass overrides) and if debugging is applicable.
     * @param labelItem The item being rendered
     * @param axis The axis to calculate the rotation
     * @param customItemTransformations The custom item config map values
     * @param itemDisplayContext The display perspective the label is being rendered in
     * @param bypass Bypass object to override the current itemDisplayContext value
     * @return The offset value to rotate the item.
     */
    public static float getCustomRotation(
            Item labelItem,
            Direction.Axis axis,
            CustomItemTransformations customItemTransformations,
            ItemDisplayContext itemDisplayContext,
            RenderBypass bypass
    ) {
        if (isDebug(labelItem)) {
            // Debug and config rotations are stored in degrees and converted here, so callers
            // always get radians.
            return (float) Math.toRadians(DebugUtils.getValue(String.format("rotationOffset%sValue", axis.toString().toUpperCase())));
        }
        CustomItemTransformations.Perspective perspective = displayContextToPerspective(itemDisplayContext, bypass);
        return (float) Math.toRadians(customItemTransformations.getRotation(axis, perspective, bypass));
    }

    /**
     * Calculates if the item being rendered should be treated as a block in a given situation.
     * @param labelItem The item being rendered
     * @param customItemTransformations Custom config values for the item
     * @return <code>true</code> if the item being rendered is a valid BlockItem or the debug config is set to force treat as block.
     */
    public static boolean isBlock(Item labelItem, CustomItemTransformations customItemTransformations) {
        // Only the value 1 forces block treatment; any other value falls through to the normal
        // checks.
        if (isDebug(labelItem) && DebugUtils.getValue("forceTreatAsBlock") == 1) {
            return true;
        }
        if (labelItem instanceof BlockItem blockItem) {
            // With no level loaded every BlockItem counts as a block, because the collision shape
            // needs a level to query.
            if (Minecraft.getInstance().level == null) {
                return true;
            }
            // The default state is probed at the origin. A full-cube collision shape makes it a
            // block whatever the config says; otherwise the per-item treatAsBlock flag decides.
            if (blockItem.getBlock().defaultBlockState().isCollisionShapeFullBlock(Minecraft.getInstance().level, new BlockPos(0,0,0))) {
                return true;
            }
            return customItemTransformations.isTreatAsBlock();
        }
        return false;
    }

    /**
     * Calculates the z offset of a <code>Perspective</code> <code>World</code> label.
     * @param labelItem The label item being rendered
     * @param customItemTransformations Custom config values for the item
     * @param scale The scale of the label
     * @param displayContext The display context the label is being rendered in
     * @param isBlockItem Whether the label should be treated as a block when rendering
     * @param iso Whether the label is being rendered using the 3d or iso model
     * @return The offset to be applied to the item's z axis.
     */
    public static float getBlockModelZOffset(Item labelItem, CustomItemTransformations customItemTransformations, float scale, ItemDisplayContext displayContext, boolean isBlockItem, boolean iso) {
        if (iso) {
            // Iso labels only get a tiny nudge, with no block or debug handling.
            return 0.001f;
        }

        if (isDebug(labelItem) && DebugUtils.getValue("calculateBoundingBoxOffset") == 1) {
            return 0f;
        }
        // While this item is being debugged, forceTreatAsBlock must also be nonzero. Otherwise a
        // BlockItem flagged as a block is enough.
        if (labelItem instanceof BlockItem blockItem && isBlockItem && (!isDebug(labelItem) || DebugUtils.getValue("forceTreatAsBlock") != 0)) {
            if (!customItemTransformations.shouldCalculateDynamicBlockOffset()) {
                return 0f;
            }
            if (Minecraft.getInstance().level == null) {
                // With no level the shape cannot be queried, so a full-depth block is assumed. At
                // scale 0.7 this is -0.35 + 0.03125 = -0.31875.
                return  - (1.0f * scale) / 2f + 0.5f/16f;
            }
            VoxelShape shape = blockItem.getBlock().defaultBlockState().getCollisionShape(Minecraft.getInstance().level, new BlockPos(0,0,0));
            float translationZ = 0f;
            if (!shape.isEmpty()) {
                AABB boundingBox = shape.bounds();
                // Pulls the label back by half the scaled depth of the collision box, then forward
                // by half a pixel (0.5/16 = 0.03125). For example, depth 1 at scale 0.5 gives
                // -0.25 + 0.03125 = -0.21875. An empty shape leaves 0.
                translationZ -= (float) (boundingBox.getZsize() * scale) / 2f;
                translationZ += 0.5f/16f;
            }
            return translationZ;
        } else {
            // Non-block labels get a fixed 2/128 = 0.015625 offset.
            return 2f/128f;
        }
    }

    /**
     * Rotates the label, moves it half a block forward and turns it back to the front.
     * @param matrices Model matrix
     */
    public static void alignLabel(PoseStack matrices) {
        // Rotate away from the front
        matrices.mulPose(new Matrix4f().rotateXYZ((float) Math.toRadians(-90), (float) Math.toRadians(0.0), (float) Math.toRadians(180.0)));

        // Move forward half a block
        matrices.translate(0, 0, 0.5f);

        // Turn back to front
        matrices.mulPose(new Matrix4f().rotateXYZ((float) Math.toRadians(90), (float) Math.toRadians(0.0), (float) Math.toRadians(-180.0)));
    }

    /**
     * Transforms a label to lie flat on the shulker box board.
     * @param flatLarge <code>true</code> for the large flat size, <code>false</code> for the smaller one
     * @param matrixStack Model matrix
     */
    public static void translateShulkerBoxFlat(boolean flatLarge, PoseStack matrixStack) {
        // 1.59375 is the large size. The small size is 1.59375 × 0.8 = 1.275.
        float scale = 1.59375f * (flatLarge ? 1.0f : 0.8f);
        matrixStack.scale(scale, scale, scale);
        matrixStack.mulPose(Axis.YP.rotationDegrees(45));
        matrixStack.mulPose(Axis.XP.rotationDegrees(60));
        // The scale above already applies, so this distance is in scaled units. The small label
        // moves by an extra factor of its scale, giving -0.546875 × 1.275 ≈ -0.6973.
        matrixStack.translate(0,0, -0.546875f * (flatLarge ? 1.0f : scale));
    }

    /**
     * Sets the normals of an Iso label depending on whether the item uses block light, is rendered in a GUI and lies flat.
     * @param gui <code>true</code> if the item context is GUI
     * @param flat <code>true</code> if the label is sat flat on the board
     * @param matrixStack Model matrix
     * @param itemRenderState The state of the item being rendered
     */
    public static void setIsoLighting(boolean gui, boolean flat, PoseStack matrixStack, ItemStackRenderState itemRenderState) {
        // Side-lit (block-light) items get a tilted light direction, and in GUI a further -240°
        // about Z. Flat-lit items are turned -90° about X outside the GUI and left as identity in
        // it.
        boolean sideLit = itemRenderState.usesBlockLight();
        Matrix3f mat = new Matrix3f();
        if (sideLit) {
            mat.rotateXYZ((float) Math.toRadians(-30), (float) Math.toRadians(15), 0);
            if (gui) {
                mat.rotateXYZ(0, 0, (float) Math.toRadians(-240));
            }
        } else if (!gui) {
            mat.rotateXYZ((float) Math.toRadians(-90),0,0);
        }
        // Applied last, so it composes after the side-lit rotations. It applies to every non-flat
        // GUI label.
        if (gui && !flat) {
            mat.rotateXYZ(0, (float) Math.toRadians(-60), 0);
        }
        // Replaces the normal matrix outright rather than multiplying it, so earlier rotations of
        // the normals are discarded. Vertex positions are untouched.
        matrixStack.last().normal().set(mat);
    }

    /**
     * Applies the custom item transformations to the rendered item
     * @param matrixStack Render stack
     * @param label Item being rendered
     * @param customTransformations Custom item config transformations
     * @param displayContext Context for display perspective
     * @param scale Label scale
     * @param isBlock Flag if should render as block
     * @param openness Openness amount
     * @param iso Flag for if should render as iso
     * @param bypass If not null overrides the displayContext
     */
    public static void applyCustomTransformations(
            PoseStack matrixStack,
            ItemStack label,
            CustomItemTransformations customTransformations,
            ItemDisplayContext displayContext,
            float scale,
            boolean isBlock,
            float openness,
            boolean iso,
            RenderBypass bypass
    ) {
        // Z sums the custom translation, the block depth offset and half the openness, so a fully
        // open lid (1) adds 0.5.
        matrixStack.translate(
                getCustomTranslation(label.getItem(), Direction.Axis.X, customTransformations, displayContext, bypass),
                getCustomTranslation(label.getItem(), Direction.Axis.Y, customTransformations, displayContext, bypass),
                getCustomTranslation(label.getItem(), Direction.Axis.Z, customTransformations, displayContext, bypass) + getBlockModelZOffset(label.getItem(), customTransformations, scale, displayContext, isBlock, iso) + openness * 0.5f
        );
        // Runs after the translation and before the rotation, so the -0.001 nudge is along the
        // unrotated Z axis.
        if (label.hasFoil()) {
            fixEnchantmentGlintZFighting(matrixStack, displayContext, bypass);
        }
        matrixStack.mulPose(new Matrix4f().rotateXYZ(
                getCustomRotation(label.getItem(), Direction.Axis.X, customTransformations, displayContext, bypass),
                (float)Math.toRadians(180.0) + getCustomRotation(label.getItem(), Direction.Axis.Y, customTransformations, displayContext, bypass),
                getCustomRotation(label.getItem(), Direction.Axis.Z, customTransformations, displayContext, bypass)
        ));
    }

    /**
     * Fix labels with enchantments glint flickering due to rendering at the same point as the border of the shulker box
     * @param poseStack Render pose stack
     * @param displayContext Display context the label is being rendered in
     * @param bypass If not null overrides the displayContext
     */
    private static void fixEnchantmentGlintZFighting(PoseStack poseStack, ItemDisplayContext displayContext, RenderBypass bypass) {
        Perspective perspective = displayContextToPerspective(displayContext, bypass);
        // Only 3d hands or world rendering gets the nudge. GUI and iso labels are never moved.
        if (
                (
                        perspective.equals(Perspective.FirstPersonHands) && CommonClient.config.labelRenderingModeHands.get().equalsIgnoreCase("3d") ||
                                perspective.equals(Perspective.World) && CommonClient.config.labelRenderingModeWorld.get().equalsIgnoreCase("3d")
                )
        ) {
            poseStack.translate(0, 0, -0.001f);
        }
    }

    /**
     * Handles lighting for labels rendered in different contexts (e.g., lying flat, in a GUI, or inside an Iso shulker).
     * <p>
     * Adjusts the normal matrix of the matrices to ensure correct lighting based on the label's orientation and
     * context. Handles labels inside an Iso shulker and flat labels in the inventory.
     *
     * @param matrices The current matrix stack used for transformations
     * @param itemRenderState The render state of the item being displayed
     * @param bypass A {@link RenderBypass}
     * @param gui Whether the label is being rendered in a GUI context
     * @param flat Whether the label is lying flat
     * @param iso Whether the label is being rendered using an Iso shulker
     * @param customTransformations Custom transformations for the type of label
     */
    public static void fixLighting(PoseStack matrices, ItemStackRenderState itemRenderState, RenderBypass bypass, boolean gui, boolean flat, boolean iso, CustomItemTransformations customTransformations) {
        // If iso shulker then correct entity lighting inside shulker
        if (bypass == null && iso) {
            setIsoLighting(gui, flat, matrices, itemRenderState);
        }
        if (bypass != null && iso) {
            // A bypassed iso label gets one fixed light direction whatever its gui or flat flags.
            matrices.last().normal().set(new Matrix3f().rotateXYZ((float) Math.toRadians(112), (float) Math.toRadians(10), (float) Math.toRadians(0)));
        }

        // Render label if flat fix lighting in gui if needed
        if (!iso && (gui || bypass != null)) {
            Perspective guiPersp = Perspective.GUI;
            if (!flat) {
                // Negating the item's custom rotation cancels it in the normals, so lighting stays
                // fixed as the label is rotated. Upright labels add -90, 90, 15.
                matrices.last().normal().set(new Matrix3f().rotateXYZ(
                        (float) Math.toRadians(-customTransformations.getRotation(Direction.Axis.X, guiPersp) - 90),
                        (float) Math.toRadians(-customTransformations.getRotation(Direction.Axis.Y, guiPersp) + 90),
                        (float) Math.toRadians(-customTransformations.getRotation(Direction.Axis.Z, guiPersp) + 15)
                ));
            } else {
                // Flat labels add 90, 120, 120 instead.
                matrices.last().normal().set(new Matrix3f().rotateXYZ(
                        (float) Math.toRadians(-customTransformations.getRotation(Direction.Axis.X, guiPersp) + 90),
                        (float) Math.toRadians(-customTransformations.getRotation(Direction.Axis.Y, guiPersp) + 120),
                        (float) Math.toRadians(-customTransformations.getRotation(Direction.Axis.Z, guiPersp) + 120)
                ));
            }
        }
    }

    /**
     * Get the top height overflow of the shulker board to apply the correct scaling and translation with height overflow.
     * @param itemStackRenderState Item being rendered
     * @return The value that the item has overflowed due to rotation and scaling, 0 if no overflow, positive is overflow
     */
    public static int getTopHeightOverflow(TrackingItemStackRenderState itemStackRenderState) {
        Item labelItem = getLabelItemFromModelKey(itemStackRenderState.getModelIdentity());
        if (labelItem == null) {
            return 0;
        }
        if (DebugUtils.isDebugMode() && isDebug(labelItem)) {
            // The cast truncates the debug value toward zero.
            return (int) DebugUtils.getValue("heightOverflow");
        }

        // Check config
        if (!CommonClient.config.renderFlat.get().equalsIgnoreCase("disabled")) {
            return 0;
        }
        if (CommonClient.config.labelRenderingModeGUI.get().equalsIgnoreCase("iso")) {
            return 0;
        }

        // Check item
        ItemStack label = ((IItemStackRenderState) itemStackRenderState).shulker_box_labels$getLabel();
        if (label == null || label.isEmpty()) {
            return 0;
        }
        CustomItemTransformations customTransformations = CustomItemTransformationMap.getItemTransformation(label.getItem());
        // Items without custom transformations report no overflow.
        if (customTransformations == null) {
            return 0;
        }
        return customTransformations.getTopHeightOverflow();
    }

    /**
     * Retrieves the label item from the modelKey of the itemStackRenderState is an {@code ArrayList},
     * returning the corresponding item if it meets the required conditions
     * @param obj the object from which to retrieve the label item
     * @return the label item from the modelKey object, or {@code null} if the conditions are not met
     */
    @Nullable
    private static Item getLabelItemFromModelKey(Object obj) {
        // Only the first LabelItemObject counts. If its label is null or empty the result is null,
        // even if later entries hold labels.
        if (obj instanceof ArrayList<?> list) {
            for (Object o : list) {
                if (o instanceof LabelItemObject labelItemObject) {
                    if (labelItemObject.label() == null || labelItemObject.label().isEmpty()) {
                        return null;
                    }
                    return labelItemObject.label().getItem();
                }
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Determines whether the shulker board should use the {@code usesBlockLight} state based on the label and modelKey.
     * <p>
     *     This check ensures that the shulker border is only considered a block and render as flat when conditions are
     *     met, such as the render flat config and whether a label is present.
     * </p>
     * @param original The original {@code usesBlockLight} value
     * @param modelKey The modelKey used for rendering
     * @return The effective value of {@code usesBlockLight}, based on whether the shulker should render as flat
     */
    public static boolean usesBlockLight(boolean original, Object modelKey) {
        if (CommonClient.config.renderFlat.get().equalsIgnoreCase("disabled")) {
            return original;
        }
        if (modelKey == null) {
            return original;
        }
        if (modelKey instanceof ArrayList<?>) {
            var list = (ArrayList<Object>) modelKey;
            if (list.isEmpty()) {
                return original;
            }
            // Only lists with more than two entries are considered.
            if (list.size() <= 2) {
                return original;
            }
            LabelItemObject labelItemObject = findLabelItemObjectInModelIdentity(list);
            if (labelItemObject == null) {
                return original;
            }
            // "enabled" returns false for any list holding a LabelItemObject, even one with an
            // empty label. "onlyLabeled" needs a non-empty label. Any other value keeps the
            // original.
            if (
                    !(
                            CommonClient.config.renderFlat.get().equalsIgnoreCase("enabled") || (
                                    CommonClient.config.renderFlat.get().equalsIgnoreCase("onlyLabeled") &&
                                            labelItemObject.label() != null &&
                                            !labelItemObject.label().isEmpty()
                            )
                    )
            ) {
                return original;
            }
            // Reporting no block light is what makes the board render flat.
            return false;
        }
        return original;
    }

    /**
     * Finds an instance of {@code LabelItemObject} inside the specified list.
     * <p>
     * This method iterates through the modelIdentity data of a trackingItemStackRenderState, looking for
     * an element within the modelIdentity that is an instance of {@code LabelItemObject}
     * </p>
     *
     * @param list The list to search within
     * @return The first {@code LabelItemObject} instance found in the modelIdentity data, or {@code null} if none is found
     */
    @Nullable
    private static LabelItemObject findLabelItemObjectInModelIdentity(ArrayList<Object> list) {
        for (Object o : list) {
            if (o instanceof LabelItemObject labelItemObject) {
                return labelItemObject;
            }
        }
        return null;
    }
}
