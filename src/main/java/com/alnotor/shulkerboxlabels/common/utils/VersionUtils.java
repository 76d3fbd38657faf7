package com.alnotor.shulkerboxlabels.common.utils;

import com.alnotor.shulkerboxlabels.common.Common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;

public class VersionUtils {
    private static final Pattern SEMANTIC = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)([-+].*)?");

    /**
     * This always returns three components. It falls back to [0,0,0] when the "shulker_box_labels"
     * container is absent or its version string does not parse as semantic.
     */
    public static int[] getSemVer() {
        ModContainer container = ModList.get().getModContainerById(Common.MOD_ID_NEOFORGE).orElse(null);
        if (container == null) {
            return new int[]{0,0,0};
        }
        Matcher semanticVersion = SEMANTIC.matcher(container.getModInfo().getVersion().toString());
        if (!semanticVersion.matches()) {
            return new int[]{0,0,0};
        }
        return new int[]{Integer.parseInt(semanticVersion.group(1)), Integer.parseInt(semanticVersion.group(2)), Integer.parseInt(semanticVersion.group(3))};
    }
}
