/*
 * Holds per-perspective translation, rotation and scale values plus two flags for one item.
 * Chained builder calls fill it, each returning this, and getters read the values back.
 * Translations and rotations live in 3x3 arrays indexed by axis ordinal, then Perspective ordinal;
 * scales live in a 3-slot array indexed by Perspective ordinal.
 */
package com.alnotor.shulkerboxlabels.custom_transformations;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2350;

import org.jetbrains.annotations.Nullable;

@Environment(EnvType.CLIENT)
public class CustomItemTransformations {
	/**
	 * Constant order matters because ordinals index the arrays below, which are sized for exactly
	 * three perspectives.
	 */
	@Environment(EnvType.CLIENT)
	public enum Perspective {
		GUI,
		FirstPersonHands,
		World
	}

	/**
	 * The builder changes each flag in one direction only: offset calculation can be switched off
	 * and treatAsBlock switched on, never back.
	 */
	boolean calculateDynamicBlockOffset = true;
	boolean treatAsBlock = false;

	// Indexed by [axis][perspective]
	private final float[][] translations = new float[3][3];
	private final float[][] rotations = new float[3][3];
	/**
	 * All three arrays start at 0.0f, so an unset scale reads as 0.
	 */
	private final float[] scales = new float[3];

	/**
	 * perspective must not be null here, since its ordinal is taken directly; the same holds for
	 * every getter.
	 */
	private float get(final float[][] transformationArray, class_2350.class_2351 axis, Perspective perspective) {
		return transformationArray[axis.ordinal()][perspective.ordinal()];
	}

	// A null perspective applies the value to all perspectives.
	private CustomItemTransformations set(final float[][] transformationArray, class_2350.class_2351 axis, @Nullable Perspective perspective, float value) {
		// Values are overwritten, not added, so the last call for a given axis and perspective
		// wins.
		if(perspective == null) {
			for (int i = 0; i < Perspective.values().length; i++) {
				transformationArray[axis.ordinal()][i] = value;
			}
		} else {
			transformationArray[axis.ordinal()][perspective.ordinal()] = value;
		}
		return this;
	}
	public float getTranslation(class_2350.class_2351 axis, Perspective perspective) {
		return get(translations, axis, perspective);
	}
    public CustomItemTransformations translation(class_2350.class_2351 axis, @Nullable Perspective perspective, float value) {
		return set(translations, axis, perspective, value);
	}
	public float getRotation(class_2350.class_2351 axis, Perspective perspective) {
		return get(rotations, axis, perspective);
	}
    public CustomItemTransformations rotation(class_2350.class_2351 axis, @Nullable Perspective perspective, float value) {
		return set(rotations, axis, perspective, value);
    }
	public float getScale(Perspective perspective) {
		return scales[perspective.ordinal()];
	}
    /**
     * Works like set but on the one-dimensional scales array, since scale has no axis.
     */
    public CustomItemTransformations scale(@Nullable Perspective perspective, float value) {
		if(perspective == null) {
			for (int i = 0; i < Perspective.values().length; i++) {
				scales[i] = value;
			}
		} else {
			scales[perspective.ordinal()] = value;
		}
		return this;
    }
	public CustomItemTransformations treatAsBlock() {
		treatAsBlock = true;
		return this;
	}

	public boolean isTreatAsBlock() {
		return treatAsBlock;
	}

	public boolean shouldCalculateDynamicBlockOffset() {
		return calculateDynamicBlockOffset;
	}
	public CustomItemTransformations disableDynamicBlockOffsetCalculation() {
		calculateDynamicBlockOffset = false;
		return this;
	}
}
