// Stand-in for the host (NeoForge FML's loader): the game folder and the folders under it, created when asked for.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public enum FMLPaths {
    /** Under the game folder: system property fml.gameDir, by default "run" under the working directory. */
    CONFIGDIR("config");

    private final String relative;

    FMLPaths(String relative) {
        this.relative = relative;
    }

    public Path get() {
        Path dir = Path.of(System.getProperty("fml.gameDir", "run")).toAbsolutePath().normalize().resolve(relative);
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot create " + dir, e);
        }
        return dir;
    }
}
