/*
 * Tests how Config loads shulker-box-labels.json from the config directory: it creates the file
 * when missing, moves values over from labeled-shulker-boxes.json, converts older value forms and
 * falls back to defaults for broken or unknown values. Config reads the file in its constructor,
 * so each case writes the content first and then builds a new Config. The real file's bytes are
 * kept before each test and put back afterwards.
 */
package com.alnotor.shulkerboxlabels.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alnotor.shulkerboxlabels.TestHost;
import com.alnotor.shulkerboxlabels.common.config.Config;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigFileTest {
    private Path file;
    private Path oldFile;
    /**
     * Null when no file existed, so afterwards none is left behind.
     */
    private byte[] saved;

    @BeforeEach
    void keepTheFile() throws Exception {
        TestHost.client();
        file = FMLPaths.CONFIGDIR.get().resolve("shulker-box-labels.json");
        oldFile = FMLPaths.CONFIGDIR.get().resolve("labeled-shulker-boxes.json");
        saved = Files.exists(file) ? Files.readAllBytes(file) : null;
    }

    @AfterEach
    void putTheFileBack() throws Exception {
        // Both files go first, so later tests do not migrate a leftover old file; then the saved
        // content, if any, is written back.
        Files.deleteIfExists(oldFile);
        Files.deleteIfExists(file);
        if (saved != null) {
            Files.write(file, saved);
        }
    }

    private Config read(String content) throws Exception {
        Files.writeString(file, content);
        return new Config();
    }

    @Test
    void theFileIsCreatedRenamedMigratedOrRecreatedAndUnknownValuesFallBack() throws Exception {
        // With no file, Config writes a new one and uses defaults; renderLabels is true.
        Files.deleteIfExists(file);
        Config config = new Config();
        assertTrue(Files.isRegularFile(file));
        assertEquals(true, config.renderLabels.get());

        Files.delete(file);
        // The old file is removed and its values move to the new file; the mode "3d" comes back as
        // "3D".
        Files.writeString(oldFile, "{\"rotateLabel\": true, \"labelRenderingModeWorld\": \"3d\"}");
        config = new Config();
        assertFalse(Files.exists(oldFile));
        assertTrue(Files.readString(file).contains("rotateLabel"));
        assertEquals(true, config.rotateLabel.get());
        assertEquals("3D", config.labelRenderingModeWorld.get());

        // A boolean renderFlat true becomes "enabled", and the file is rewritten: renderFlatLarge
        // keeps false and the missing GUI mode is filled in as "ISO".
        config = read("{\"renderFlat\": true, \"renderFlatLarge\": false}");
        assertEquals("enabled", config.renderFlat.get());
        var json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
        assertEquals("enabled", json.get("renderFlat").getAsString());
        assertFalse(json.get("renderFlatLarge").getAsBoolean());
        assertEquals("ISO", json.get("labelRenderingModeGUI").getAsString());

        // Broken JSON yields all defaults; the file still exists but no longer contains the
        // renderLabels key that was written.
        config = read("{\"renderLabels\": false, ");
        assertEquals(true, config.renderLabels.get());
        assertEquals("disabled", config.renderFlat.get());
        assertTrue(Files.isRegularFile(file));
        assertFalse(Files.readString(file).contains("renderLabels"));

        config = read("{\"labelRenderingModeGUI\": \"flat\"}");
        // "flat" is not an accepted GUI mode, so the default ISO is used.
        assertEquals("ISO", config.labelRenderingModeGUI.get());

        // A null and an object of the wrong type each fall back on their own key only.
        config = read("{\"renderLabels\": null, \"labelRenderingModeGUI\": {}}");
        assertEquals(true, config.renderLabels.get());
        assertEquals("ISO", config.labelRenderingModeGUI.get());
    }
}
