/*
 * Holds the mod-wide identifiers and the shared logger. Its one-time startup logs the loader,
 * installs log interception and looks up an optional debug class.
 */
package com.alnotor.shulkerboxlabels.common;

import com.alnotor.shulkerboxlabels.LogInterceptor;
import com.alnotor.shulkerboxlabels.Platform;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Common {
    public static final String MOD_ID = "shulker-box-labels";
    public static final String MOD_ID_NEOFORGE = "shulker_box_labels";
    public static final String MOD_ID_OLD = "labeled-shulker-boxes";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    public static Class<?> debugClass;

    public static void init() {
        LOG.info("Initializing {} on {}", MOD_ID, Platform.INSTANCE.loader());
        LogInterceptor.install();
        try{
            // If this class is not on the classpath, the lookup throws and the exception is
            // swallowed, so debugClass stays null.
            debugClass = Class.forName("com.alnotor.shulkerboxlabels.debug.DebugValues");
        }
        catch (Exception ignored) {}
    }

}
