package com.alnotor.shulkerboxlabels.utils;

import com.alnotor.shulkerboxlabels.ShulkerBoxLabels;

public class DebugUtils {
    /**
     * Debug mode is on exactly when a debug class has been set.
     */
    public static boolean debugMode() {
        return ShulkerBoxLabels.debugClass != null;
    }

    public static float getValue(String name) {
        if (!debugMode()) {
            return 0;
        }

        // Reads a public static field by name and calls its getValue reflectively. A missing
        // field, a wrong type or any other failure gives 0.
        try {
            Object field = ShulkerBoxLabels.debugClass.getField(name).get(null);
            if (field == null) {
                return 0;
            }

            return (Float) field.getClass().getMethod("getValue").invoke(field);
        } catch (Exception e) {
            return 0;
        }
    }
}
