/*
 * Reads float tuning values by reflection from Common.debugClass, whose being non-null is what
 * turns debug mode on. getValue looks up a static field by name and calls that object's getValue
 * method; a missing field, a null value, any reflection error or a result that is not a Float
 * gives 0.
 */
package com.alnotor.shulkerboxlabels.common.utils;

import com.alnotor.shulkerboxlabels.common.Common;

public class DebugUtils {
    public static boolean isDebugMode() {
        return Common.debugClass != null;
    }

    public static float getValue(String name) {
        if (!isDebugMode()) {
            return 0;
        }

        try {
            Object debugValue = Common.debugClass.getField(name).get(null);
            if (debugValue == null) {
                return 0;
            }

            return (Float) debugValue.getClass().getMethod("getValue").invoke(debugValue);
        } catch (Exception e) {
            return 0;
        }
    }
}
