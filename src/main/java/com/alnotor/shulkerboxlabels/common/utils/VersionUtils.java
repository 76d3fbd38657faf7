package com.alnotor.shulkerboxlabels.utils;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.SemanticVersion;
import net.fabricmc.loader.api.VersionParsingException;
import net.fabricmc.loader.impl.util.version.VersionParser;

public class VersionUtils {

    /**
     * This always returns three components. It falls back to [0,0,0] when the "shulker-box-labels"
     * container is absent or its version string does not parse as semantic.
     */
    public static int[] getSemVer() {
        ModContainer container = FabricLoader.getInstance().getModContainer("shulker-box-labels").orElse(null);
        if (container == null) {
            return new int[]{0,0,0};
        }
        try {
            SemanticVersion semanticVersion = VersionParser.parseSemantic(container.getMetadata().getVersion().getFriendlyString());
            return new int[]{semanticVersion.getVersionComponent(0), semanticVersion.getVersionComponent(1), semanticVersion.getVersionComponent(2)};
        } catch (VersionParsingException e) {
            return new int[]{0,0,0};
        }
    }
}
