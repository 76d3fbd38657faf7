package com.alnotor.shulkerboxlabels.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;

@Environment(EnvType.CLIENT)
public class LayoutItemCyclingButtonOption {
    private final String value;
    private final class_2561 label;

    /**
     * Lowercased so that lookups, which lowercase their input, match regardless of case.
     */
    public LayoutItemCyclingButtonOption(String value, class_2561 label) {
        this.value = value.toLowerCase();
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public class_2561 getLabel() {
        return label;
    }
}
