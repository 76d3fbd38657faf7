/*
 * Keeps client-side shared state: the config and cache that init creates, and the mod version
 * reported by the server. The all -1 triple means no server-side mod has been seen, which
 * isModInstalledServerSide checks for.
 */
package com.alnotor.shulkerboxlabels.common;

import com.alnotor.shulkerboxlabels.common.cache.Cache;
import com.alnotor.shulkerboxlabels.common.config.Config;

import java.util.Arrays;

public class CommonClient {
    public static Config config;
    public static Cache cache;
    public static int[] serverSideModVersion = {-1, -1, -1};

    public static int[] getServerSideModVersion() {
        return serverSideModVersion;
    }

    public static void setServerSideModVersion(int[] value) {
        serverSideModVersion = value;
    }

    public static boolean isModInstalledServerSide() {
        return !Arrays.equals(getServerSideModVersion(),new int[]{-1,-1,-1});
    }

    /**
     * Compares major, then minor, then patch, and stops at the first difference. For example, a
     * server version of 2.1.0 against (1, 9, 9) returns true at the first element, and an equal
     * triple returns true.
     */
    public static boolean isServerVersionGreaterOrEqualTo(int x, int y, int z) {
        int[] v = getServerSideModVersion();
        if (v[0] > x) return true;
        if (v[0] < x) return false;
        if (v[1] > y) return true;
        if (v[1] < y) return false;
        return v[2] >= z;
    }

    public static void init(){
        config = new Config();
        cache = new Cache();
    }
}
