package com.alnotor.shulkerboxlabels;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

/**
 * Wraps a label so it can be used as a hash key; hashCode must stay consistent with equals, so
 * change both together.
 */
@Environment(EnvType.CLIENT)
public class LabelItemObject {
    public final class_1799 label;
    public LabelItemObject(class_1799 label) {
        this.label = label;
    }

    @Override
    public int hashCode() {
        if (this.label == null) {
            return 0;
        }
        // Combines two parts as 31 * a + b, e.g. a = 2 and b = 5 give 67. A null label hashes to 0
        // and equals only another null label.
        return 31 * label.method_7909().hashCode() + (label.method_57353().hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LabelItemObject other)) return false;

        if (this.label != null && other.label != null) {
            return class_1799.method_7973(this.label, other.label);
        } else {
            return this.label == other.label;
        }
    }
}
