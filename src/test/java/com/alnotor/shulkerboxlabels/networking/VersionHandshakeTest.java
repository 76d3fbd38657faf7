/*
 * Tests how the client learns the server's mod version. Posting PlayerLoggedInEvent for a
 * ServerPlayer makes the mod send its payload if the player's channel set includes the client's
 * registered channels, and the client stores the version in CommonClient, where the comparison
 * helpers read it. Each test sets the recorded version first and puts back what was there before.
 */
package com.alnotor.shulkerboxlabels.networking;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.shulkerboxlabels.TestHost;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.networking.ModInstalledS2CPayload;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class VersionHandshakeTest {
    private final ServerLevel level = new ServerLevel(new MinecraftServer());
    private int[] before;

    @BeforeEach
    void load() {
        TestHost.client();
        before = CommonClient.getServerSideModVersion();
    }

    @AfterEach
    void restore() {
        CommonClient.setServerSideModVersion(before);
    }

    private void join(Set<Identifier> channels) {
        // The channel set given to the ServerPlayer decides whether the payload can be sent.
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(new ServerPlayer(level, channels)));
    }

    @Test
    void aClientWithTheModRecordsTheServersVersionWhenItJoins() {
        CommonClient.setServerSideModVersion(new int[]{-1, -1, -1});
        // With the client's channels the recorded version becomes {3,3,0}; comparisons go major,
        // then minor, then patch, so 2.9.9 and 3.2.9 pass and 3.3.1, 3.4.0 and 4.0.0 do not.
        join(NetworkRegistry.clientChannels());
        assertArrayEquals(new int[]{3, 3, 0}, CommonClient.getServerSideModVersion());
        assertTrue(CommonClient.isServerVersionGreaterOrEqualTo(3, 3, 0));
        assertTrue(CommonClient.isServerVersionGreaterOrEqualTo(2, 9, 9));
        assertTrue(CommonClient.isServerVersionGreaterOrEqualTo(3, 2, 9));
        assertFalse(CommonClient.isServerVersionGreaterOrEqualTo(3, 3, 1));
        assertFalse(CommonClient.isServerVersionGreaterOrEqualTo(3, 4, 0));
        assertFalse(CommonClient.isServerVersionGreaterOrEqualTo(4, 0, 0));
    }

    @Test
    void aClientWithoutTheChannelIsSentNothing() {
        CommonClient.setServerSideModVersion(new int[]{-1, -1, -1});
        // With no channels nothing is sent, the version stays {-1,-1,-1}, and the mod counts as
        // absent.
        join(Set.of());
        assertFalse(CommonClient.isModInstalledServerSide());
    }

    @Test
    void loggingInAgainForgetsTheVersion() {
        CommonClient.setServerSideModVersion(new int[]{3, 3, 0});
        // Logging in again resets the version to {-1,-1,-1} until the new server sends its own.
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        assertArrayEquals(new int[]{-1, -1, -1}, CommonClient.getServerSideModVersion());
        assertFalse(CommonClient.isModInstalledServerSide());
    }

    @Test
    void anOlderServersBareInstalledPayloadRecordsZero() {
        CommonClient.setServerSideModVersion(new int[]{-1, -1, -1});
        // A payload with no version is recorded as {0,0,0}: the mod counts as installed, but older
        // than any real version, such as 3.3.0.
        PacketDistributor.sendToPlayer(new ServerPlayer(level, NetworkRegistry.clientChannels()), new ModInstalledS2CPayload());
        assertArrayEquals(new int[]{0, 0, 0}, CommonClient.getServerSideModVersion());
        assertTrue(CommonClient.isModInstalledServerSide());
        assertFalse(CommonClient.isServerVersionGreaterOrEqualTo(3, 3, 0));
    }
}
