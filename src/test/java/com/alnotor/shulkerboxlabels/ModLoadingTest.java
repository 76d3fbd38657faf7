/*
 * Tests run against a client started by TestHost.client(), which each test calls first. They check
 * the platform's loader name and mod lookup, and that the config and cache exist and the config
 * file was written. They also check that a log filter drops only one kind of warning. Finally,
 * they check that the config screen opens from a chat command and from the mod list, and returns
 * to the screen beneath it.
 */
package com.alnotor.shulkerboxlabels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.shulkerboxlabels.common.CommonClient;
import com.alnotor.shulkerboxlabels.common.config.ConfigScreen;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void theHostLoadsTheModThroughBothEntryClasses() {
        TestHost.client();
        assertEquals("NeoForge", Platform.INSTANCE.loader());
        assertTrue(Platform.INSTANCE.isModLoaded("shulker_box_labels"));
        // An id that is not installed must report false.
        assertFalse(Platform.INSTANCE.isModLoaded("some_other_mod"));
        assertNotNull(CommonClient.config);
        assertNotNull(CommonClient.cache);
        // Start-up must have written the config file into the config directory.
        assertTrue(Files.isRegularFile(FMLPaths.CONFIGDIR.get().resolve("shulker-box-labels.json")));
    }

    @Test
    void logInterceptorDropsOnlyWarningsAboutTheOldModsSerializationErrors() {
        TestHost.client();
        List<String> seen = new ArrayList<>();
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        // Records every message that reaches the root logger. It is added at level ALL with no
        // filter of its own, so a message missing from seen was dropped before reaching it.
        AbstractAppender appender = new AbstractAppender("test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                seen.add(event.getMessage().getFormattedMessage());
            }
        };
        appender.start();
        context.getConfiguration().getRootLogger().addAppender(appender, Level.ALL, null);
        context.updateLoggers();
        try {
            Logger logger = LogManager.getLogger("test");
            // Only this warning, which names the old mod and serialization errors in mixed case,
            // should be dropped. The next message is at info level and the last has no
            // serialization errors, so both must pass.
            logger.warn("Labeled-Shulker-Boxes: 3 Serialization Errors in a box");
            logger.info("labeled-shulker-boxes serialization errors, but only info");
            logger.warn("labeled-shulker-boxes: something else");
        } finally {
            // Removing the appender in finally keeps a failed call from leaving it attached for
            // later tests.
            context.getConfiguration().getRootLogger().removeAppender("test");
            context.updateLoggers();
        }
        assertEquals(List.of("labeled-shulker-boxes serialization errors, but only info", "labeled-shulker-boxes: something else"), seen);
    }

    @Test
    void theConfigCommandAndTheModListButtonOpenTheConfigScreenOverTheOpenScreen() {
        Minecraft client = TestHost.client();
        Screen parent = new Screen(Component.literal("parent")) {
        };
        client.setScreen(parent);

        // The expected output of the config command is the class name of the screen it opened.
        String output = Launcher.chat("/shulker-box-labels config");
        assertEquals("Screen: " + ConfigScreen.class.getName(), output);
        // Closing the config screen must restore the parent it was opened over.
        client.gui.screen().onClose();
        assertSame(parent, client.gui.screen());

        // An unknown subcommand fails to parse and leaves the parent screen open.
        output = Launcher.chat("/shulker-box-labels cfg");
        assertTrue(output.startsWith("Incorrect argument for command"), output);
        assertSame(parent, client.gui.screen());

        ModContainer container = ModList.get().getModContainerById("shulker_box_labels").orElseThrow();
        // The mod list creates the screen through the registered IConfigScreenFactory extension,
        // with the same parent.
        Screen fromModList = container.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(container, parent);
        client.setScreen(fromModList);
        assertInstanceOf(ConfigScreen.class, fromModList);
        fromModList.onClose();
        assertSame(parent, client.gui.screen());
        // Clears the screen so that later tests start with none open.
        client.setScreen(null);
    }
}
