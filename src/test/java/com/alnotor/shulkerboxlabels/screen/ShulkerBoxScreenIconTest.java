/*
 * Checks the icon drawn inside an open shulker box screen. A box on a server level is given a
 * diamond label and opened for a container id, the client opens a screen for the same id, and an
 * extracted frame shows whether the label is drawn beside the title. The setting is saved and
 * forced on before each test. Afterwards it is restored, the screen is closed, the icons for ids 7
 * through 12 are removed and the world is left, so no test depends on another's leftovers.
 */
package com.alnotor.shulkerboxlabels.screen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.alnotor.shulkerboxlabels.TestHost;
import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.utils.DataComponentUtils;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.Element;
import net.minecraft.client.gui.screens.inventory.ShulkerBoxScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShulkerBoxScreenIconTest {
    /**
     * This server level is separate from the client world the player stands in.
     */
    private final ServerLevel server = new ServerLevel(new MinecraftServer());
    private Minecraft client;
    private LocalPlayer player;
    private boolean setting;

    @BeforeEach
    void enter() {
        client = TestHost.client();
        player = new LocalPlayer(TestHost.enterWorld(3, 3, 0));
        setting = CommonClient.config.renderIconInsideContainers.get();
        CommonClient.config.renderIconInsideContainers.set(true);
    }

    @AfterEach
    void leave() {
        CommonClient.config.renderIconInsideContainers.set(setting);
        client.setScreen(null);
        // The range covers every container id the tests use: 7, 8, 9 and 12.
        for (int id = 7; id <= 12; id++) {
            CommonClient.cache.removeContainerIconByContainerId(id);
        }
        TestHost.leaveWorld();
    }

    /**
     * The server opens a box for the container id (sending its label, if any), then the client
     * opens its screen.
     */
    private ShulkerBoxScreen open(int containerId, boolean labelled) {
        // The position comes from the container id, so each opened box sits on its own block.
        BlockPos pos = new BlockPos(containerId, 0, 0);
        server.setBlock(pos, Blocks.SHULKER_BOX.defaultBlockState());
        ShulkerBoxBlockEntity box = (ShulkerBoxBlockEntity) server.getBlockEntity(pos);
        if (labelled) {
            DataComponentUtils.setLabel(box, new ItemStack(Items.DIAMOND), server.registryAccess());
        }
        // The server-side menu is created for a player that has the client channels, which is the
        // case in which a labelled box's icon reaches the client cache under this id.
        box.createMenu(containerId, new ServerPlayer(server, NetworkRegistry.clientChannels()).getInventory());
        // The client menu must share the server's container id, because the screen looks up its
        // icon by that id.
        ShulkerBoxScreen screen = new ShulkerBoxScreen(new ShulkerBoxMenu(containerId, player.getInventory()), player.getInventory(), Component.literal("Box"));
        client.setScreen(screen);
        return screen;
    }

    private List<Element> drawn(String kind) {
        // Each call extracts a new frame, so it reflects the setting and screen as they are now.
        return client.extractFrame(0, 0, 0).elements().stream().filter(e -> e.kind().equals(kind)).toList();
    }

    @Test
    void anOpenLabelledBoxDrawsItsLabelAsTheIconWhileTheSettingIsOn() {
        open(7, true);
        // The first blit is the screen background; the positions below are taken relative to its
        // corner.
        Element background = drawn("blit").getFirst();
        List<Element> items = drawn("item");
        assertEquals(1, items.size());
        Element icon = items.getFirst();
        assertSame(Items.DIAMOND, icon.item().getItem());
        // The icon is 12 by 12, from (6, 3) to (18, 15) off the background corner.
        assertEquals(List.of(background.x0() + 6, background.y0() + 3, background.x0() + 18, background.y0() + 15),
                List.of(icon.x0(), icon.y0(), icon.x1(), icon.y1()));
        // The title starts at 20 when there is an icon, against 8 when there is none.
        assertEquals(background.x0() + 20, drawn("text").getFirst().x0(), "the title moves right of the icon");

        CommonClient.config.renderIconInsideContainers.set(false);
        assertEquals(List.of(), drawn("item"));
        // With the setting off, the icon goes and the title returns to 8.
        assertEquals(background.x0() + 8, drawn("text").getFirst().x0());

        CommonClient.config.renderIconInsideContainers.set(true);
        // An unlabelled box sends no icon, so the title stays at 8 even with the setting on.
        open(8, false);
        assertEquals(List.of(), drawn("item"));
        assertEquals(background.x0() + 8, drawn("text").getFirst().x0());
    }

    @Test
    void closingTheScreenRemovesOnlyItsIcon() {
        open(9, true);
        // Id 12 is put into the cache directly, to show that closing screen 9 leaves other ids
        // alone.
        CommonClient.cache.putContainerIcon(12, new ItemStack(Items.ANVIL));
        client.screen.onClose();
        assertNull(CommonClient.cache.getContainerIcon(9));
        assertNotNull(CommonClient.cache.getContainerIcon(12));
    }
}
