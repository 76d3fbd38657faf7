/*
 * Holds per-item render adjustments: translation and rotation per axis, perspective and
 * flat/regular mode, a scale per perspective, and a few flags. Setters return this so they chain,
 * and each writes only the cells its arguments select, so later calls override earlier ones where
 * they overlap. Readers pick the mode for GUI lookups from a RenderBypass or, failing that, from
 * the client config.
 */
package com.alnotor.shulkerboxlabels.common.custom_transformations;

import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.render.utils.RenderBypass;

import net.minecraft.core.Direction;

import org.jetbrains.annotations.Nullable;

public class CustomItemTransformations {
    public enum Perspective {
        GUI,
        FirstPersonHands,
        World
    }

    public enum Mode {
        REGULAR,
        FLAT
    }

    boolean calculateDynamicBlockOffset = true;
    boolean treatAsBlock = false;
    /**
     * Indexed by Perspective ordinal; unset entries stay 0.
     */
    private final float[] scales = new float[3];
    private int topHeightOverflow = 0;
    /**
     * Indexed [axis ordinal][Perspective ordinal][Mode ordinal], that is 3 axes by 3 perspectives
     * by 2 modes, all starting at 0; rotations uses the same layout.
     */
    private final float[][][] translations = new float[3][3][2];
    private final float[][][] rotations = new float[3][3][2];


    private float get(float[][][] values, Direction.Axis axis, Perspective perspective, RenderBypass bypass) {
        // Only GUI distinguishes modes: FirstPersonHands and World always read the REGULAR cell,
        // so FLAT-specific values for those perspectives are never returned.
        if (!perspective.equals(Perspective.GUI))
            return values[axis.ordinal()][perspective.ordinal()][Mode.REGULAR.ordinal()];
        // An explicit bypass decides the mode: FLAT if it reports flat or flat-large, otherwise
        // REGULAR.
        if (bypass != null) {
            return values[axis.ordinal()][perspective.ordinal()][bypass.isFlat() || bypass.isFlatLarge() ? Mode.FLAT.ordinal() : Mode.REGULAR.ordinal()];
        }

        // Without a bypass the client config decides: the value "disabled" in any case selects
        // REGULAR, and any other value selects FLAT.
        return values[axis.ordinal()][perspective.ordinal()][CommonClient.config.renderFlat.get().equalsIgnoreCase("disabled") ? Mode.REGULAR.ordinal() : Mode.FLAT.ordinal()];
    }

    /**
     * A null perspective or mode acts as a wildcard over that dimension. For example, perspective
     * GUI with a null mode writes both GUI cells, [axis][0][0] and [axis][0][1].
     */
    private CustomItemTransformations set(float[][][] values, Direction.Axis axis, @Nullable Perspective perspective, @Nullable Mode mode, float value) {
        for (int i = 0; i < Perspective.values().length; i++) {
            if (perspective != null && i != perspective.ordinal()) continue;
            for (int j = 0; j < Mode.values().length; j++) {
                if (mode != null && j != mode.ordinal()) continue;
                values[axis.ordinal()][i][j] = value;
            }
        }
        return this;
    }

    public CustomItemTransformations translation(Direction.Axis axis, float value) {
        return set(translations, axis, null, null, value);
    }

    public CustomItemTransformations translation(Direction.Axis axis, Perspective perspective, float value) {
        return set(translations, axis, perspective, null, value);
    }

    public CustomItemTransformations translation(Direction.Axis axis, Mode mode, float value) {
        return set(translations, axis, null, mode, value);
    }

    public CustomItemTransformations translation(Direction.Axis axis, Perspective perspective, Mode mode, float value) {
        return set(translations, axis, perspective, mode, value);
    }

    public CustomItemTransformations rotation(Direction.Axis axis, float value) {
        return set(rotations, axis, null, null, value);
    }

    public CustomItemTransformations rotation(Direction.Axis axis, Perspective perspective, float value) {
        return set(rotations, axis, perspective, null, value);
    }

    public CustomItemTransformations rotation(Direction.Axis axis, Mode mode, float value) {
        return set(rotations, axis, null, mode, value);
    }

    public CustomItemTransformations rotation(Direction.Axis axis, Perspective perspective, Mode mode, float value) {
        return set(rotations, axis, perspective, mode, value);
    }

    public float getTranslation(Direction.Axis axis, Perspective perspective, RenderBypass bypass){
        return get(translations, axis, perspective, bypass);
    }

    public float getTranslation(Direction.Axis axis, Perspective perspective){
        return getTranslation(axis, perspective, null);
    }


    public float getRotation(Direction.Axis axis, Perspective perspective, RenderBypass bypass){
        return get(rotations, axis, perspective, bypass);
    }

    public float getRotation(Direction.Axis axis, Perspective perspective){
        return getRotation(axis, perspective, null);
    }


    public float getScale(Perspective perspective){
        return scales[perspective.ordinal()];
    }

    /**
     * A null perspective sets all three perspectives; scale has no mode dimension.
     */
    public CustomItemTransformations scale(@Nullable Perspective perspective, float value){
        if (perspective == null){
            for (int i = 0; i < Perspective.values().length; i++) {
                scales[i] = value;
            }
            return this;
        }
        scales[perspective.ordinal()] = value;

        return this;
    }

    public CustomItemTransformations treatAsBlock(boolean treatAsBlock) {
        this.treatAsBlock = treatAsBlock;
        return this;
    }

    public CustomItemTransformations treatAsBlock() {
        return treatAsBlock(true);
    }

    /**
     * Stored as given with no range check; the default is 0.
     */
    public CustomItemTransformations topHeightOverflow(int overflow){
        this.topHeightOverflow = overflow;
        return this;
    }
    public int getTopHeightOverflow() {
        return topHeightOverflow;
    }
    public boolean isTreatAsBlock(){
        return treatAsBlock;
    }
    public boolean shouldCalculateDynamicBlockOffset(){
        return calculateDynamicBlockOffset;
    }

    /**
     * One-way: no method turns the flag back on.
     */
    public CustomItemTransformations disableDynamicBlockOffsetCalculation(){
        this.calculateDynamicBlockOffset = false;
        return this;
    }


}
