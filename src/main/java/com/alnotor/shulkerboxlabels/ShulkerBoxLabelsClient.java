package com.alnotor.shulkerboxlabels;

import com.alnotor.shulkerboxlabels.config.Config;
import com.alnotor.shulkerboxlabels.config.ConfigScreen;
import com.alnotor.shulkerboxlabels.networking.ModInstalledS2CPayload;
import com.alnotor.shulkerboxlabels.networking.ModVersionS2CPayload;

import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class ShulkerBoxLabelsClient implements ClientModInitializer {
    public static Config config;
    /**
     * {-1,-1,-1} means the mod is not installed on the server, and {0,0,0} means an old,
     * unversioned server. Any other value is the reported semver.
     */
    public static int[] serverSideModVersion = {-1,-1,-1};

    public static int[] getServerSideModVersion() {
        return serverSideModVersion;
    }

    public static void setServerSideModVersion(int[] value) {
        serverSideModVersion = value;
    }

    public static boolean isModInstalledServerSide() {
        // Compares contents, so any array holding -1,-1,-1 counts as not installed.
        return !Arrays.equals(getServerSideModVersion(), new int[] {-1,-1,-1});
    }

    public static boolean isOldModIdServerSide() {
        // A server that actually reports 0.0.0 would also be read as the old mod id.
        return Arrays.equals(getServerSideModVersion(), new int[] {0,0,0});
    }

    @Override
    public void onInitializeClient() {
        config = new Config();

        /*
        Brigadier commands for client side
        ex. /shulker-box-labels <command>
         */
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(ClientCommandManager.literal(ShulkerBoxLabels.MOD_ID)
                .then(ClientCommandManager.literal("config")
                        .executes(context -> {
                            class_310 client = context.getSource().getClient();
                            client.method_63588(() -> client.method_1507(new ConfigScreen(client.field_1755)));
                            // Brigadier treats the returned 1 as success.
                            return 1;
                        })
                )
        ));

        // detection system for if the Shulker Labels is installed on BOTH client AND server
        // the server sends its installed mod version to the client
        PayloadTypeRegistry.playS2C().register(ModInstalledS2CPayload.ID, ModInstalledS2CPayload.CODEC);
        // Reset on every join so a previous server's version does not carry over to the next one.
        ClientPlayConnectionEvents.JOIN.register((clientPlayNetworkHandler, packetSender, minecraftClient) -> {
            // clears the version and sets to -1
            setServerSideModVersion(new int[]{-1,-1,-1});
        });

        // boolean check if Shulker Labels is installed in server side, for old non versioned
        ClientPlayNetworking.registerGlobalReceiver(ModInstalledS2CPayload.ID, (payload, context) -> {
            setServerSideModVersion(new int[]{0,0,0});
        });

        // mod version check for current mod, using semver system
        ClientPlayNetworking.registerGlobalReceiver(ModVersionS2CPayload.ID, (payload, context) -> {
            setServerSideModVersion(payload.version());
        });
    }
}
