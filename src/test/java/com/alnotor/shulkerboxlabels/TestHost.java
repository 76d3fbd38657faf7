package com.alnotor.shulkerboxlabels;

import com.alnotor.shulkerboxlabels.common.CommonClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.neoforged.fml.loading.Launcher;

/**
 * Test helper: the mod loaded once by the host stand-in, and a client that is in a world or not.
 */
public final class TestHost {
    private TestHost() {
    }

    public static Minecraft client() {
        Launcher.load();
        return Minecraft.getInstance();
    }

    /**
     * A fresh client level, on a server with the given mod version ({-1,-1,-1}: without the mod).
     */
    public static ClientLevel enterWorld(int... serverVersion) {
        ClientLevel level = new ClientLevel();
        client().level = level;
        CommonClient.setServerSideModVersion(serverVersion);
        return level;
    }

    public static void leaveWorld() {
        client().level = null;
        CommonClient.setServerSideModVersion(new int[]{-1, -1, -1});
    }
}
