/*
 * Hooks the mod into NeoForge on both sides. Constructing it runs the shared initialisation.
 * Payload registration declares three optional server-to-client messages: their handlers either
 * update the client's record of the server-side mod version or fill its container icon cache. The
 * server login handler sends the version payload only to players whose connection has that
 * channel. The nested client class registers the picture-in-picture renderer and a client command,
 * and sets the recorded server version to -1,-1,-1 at each client login.
 */
package com.alnotor.shulkerboxlabels.neoforge;

import com.alnotor.shulkerboxlabels.common.Common;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.config.ConfigScreen;
import com.alnotor.shulkerboxlabels.common.networking.ModInstalledS2CPayload;
import com.alnotor.shulkerboxlabels.common.networking.ModVersionS2CPayload;
import com.alnotor.shulkerboxlabels.common.networking.ShulkerBoxMenuIconS2CPayload;
import com.alnotor.shulkerboxlabels.common.render.pip.CustomPiPRenderState;
import com.alnotor.shulkerboxlabels.common.render.pip.CustomPiPRenderer;
import com.alnotor.shulkerboxlabels.common.utils.VersionUtils;

import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber
@Mod("shulker_box_labels")
public class NeoforgeEntrypoint {
    public NeoforgeEntrypoint() {
        Common.init();
    }

    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // Sets the current network version
        final PayloadRegistrar registrar = event.registrar("1");

        // client-bound
        registrar.optional().playToClient(
                ModInstalledS2CPayload.TYPE,
                ModInstalledS2CPayload.CODEC,
                (payload, context) -> CommonClient.setServerSideModVersion(IntStream.of(0, 0, 0).toArray()));

        // Stores the version array the server sent, replacing the 0,0,0 or -1,-1,-1 values set
        // elsewhere in this class.
        registrar.optional().playToClient(
                ModVersionS2CPayload.TYPE,
                ModVersionS2CPayload.CODEC,
                (payload, context) -> CommonClient.setServerSideModVersion(payload.version()));

        // Caches the label under the container id the server sent, for the client to look up
        // later.
        registrar.optional().playToClient(
                ShulkerBoxMenuIconS2CPayload.TYPE,
                ShulkerBoxMenuIconS2CPayload.CODEC,
                (payload, context) -> CommonClient.cache.putContainerIcon(payload.containerId(), payload.label()));
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side player entities can be sent a payload, so any other entity type is
        // skipped.
        if (event.getEntity() instanceof ServerPlayer player) {
            if (!player.connection.hasChannel(ModVersionS2CPayload.TYPE)) {
                // Skipping sending message to player
                // as they do not have the client side mod installed
                return;
            }
            // Sends the array from VersionUtils.getSemVer(), which the client handler registered
            // above stores as the server version.
            PacketDistributor.sendToPlayer(player, new ModVersionS2CPayload(VersionUtils.getSemVer()));
        }
    }

    /**
     * Handlers of client-only events, registered on the client alone, as a dedicated server lacks
     * their classes.
     */
    @EventBusSubscriber(value = Dist.CLIENT, modid = "shulker_box_labels")
    public static class ClientEvents {
        @SubscribeEvent
        public static void registerPip(RegisterPictureInPictureRenderersEvent event) {
            // Links the render state class to a constructor reference, so a renderer is built for
            // each use of that state.
            event.register(CustomPiPRenderState.class, CustomPiPRenderer::new);
        }

        @SubscribeEvent
        public static void register(RegisterClientCommandsEvent event) {
            // Registers a client-side command, "shulker-box-labels config", that opens the
            // configuration screen.
            event.getDispatcher().register(Commands.literal("shulker-box-labels")
                            .then(Commands.literal("config")
                                            .executes(context -> {
                                                final Minecraft client = Minecraft.getInstance();
                                                // Defers the screen change to the client's own task
                                                // queue instead of switching screens during command
                                                // execution. The current screen is passed so the
                                                // config screen has it as its parent.
                                                client.schedule(() -> {
                                                    client.setScreenAndShow(new ConfigScreen(Minecraft.getInstance().gui.screen()));
                                                });
                                                // A result of 1 reports one successful execution to
                                                // the command dispatcher.
                                                return 1;
                                            })));
        }

        @SubscribeEvent
        public static void onPlayerLoggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
            // Resets the stored server version at each login, so a value from an earlier server is
            // not kept. The -1,-1,-1 value differs from the 0,0,0 that the presence-only payload
            // records.
            CommonClient.setServerSideModVersion(IntStream.of(-1, -1, -1).toArray());
        }
    }
}
