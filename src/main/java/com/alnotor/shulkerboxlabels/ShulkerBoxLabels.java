package com.alnotor.shulkerboxlabels;

import com.alnotor.shulkerboxlabels.networking.ModVersionS2CPayload;
import com.alnotor.shulkerboxlabels.utils.VersionUtils;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ShulkerBoxLabels implements ModInitializer {
    public static Class<?> debugClass;
    /**
     * The old id is still used for config migration, and the log filter matches it as text, so
     * keep it.
     */
    public static final String MOD_ID_OLD = "labeled-shulker-boxes";
    public static final String MOD_ID = "shulker-box-labels";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    public static class_1799 convertibleItemStack = null;

    @Override
    public void onInitialize() {
        // Suppresses warning-level serialization error messages
        // mentioning the old Labeled Shulker Boxes mod id.
        LogInterceptor.install();

        //tries to load debug class (if exists)
        try {
            // Optional; debugClass stays null when the class is absent.
            debugClass = Class.forName("com.alnotor.shulkerboxlabels.debug.DebugValues");
        } catch(Exception ignored) {}

        // store the mod version, used for syncing with client
        int[] semVer = VersionUtils.getSemVer();

        // sync the mod version from server -> client
        PayloadTypeRegistry.playS2C().register(ModVersionS2CPayload.ID, ModVersionS2CPayload.CODEC);
        // Sent on every join so each client learns this server's version. The same semVer array is
        // reused for every payload.
        ServerPlayConnectionEvents.JOIN.register((serverPlayNetworkHandler, packetSender, minecraftServer) -> {
            ModVersionS2CPayload payload = new ModVersionS2CPayload(semVer);
            ServerPlayNetworking.send(serverPlayNetworkHandler.field_14140, payload);
        });
    }
}
