/*
 * Pairs a value string, which is matched and reported on change, with the label a cycling button
 * draws for it.
 */
package com.alnotor.shulkerboxlabels.common.render.ui;

import net.minecraft.network.chat.Component;

public class LayoutItemCyclingButtonOption {
    private final String value;
    private final Component label;

    public LayoutItemCyclingButtonOption(String value, Component label) {
        // Lowercasing here is what lets the button's lowercased lookups match.
        this.value = value.toLowerCase();
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public Component getLabel() {
        return label;
    }
}
