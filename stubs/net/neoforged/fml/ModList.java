// Stand-in for the host (NeoForge FML's mod list): the mods named by every META-INF/neoforge.mods.toml on the class path.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.neoforged.fml.loading.ModsToml;
import net.neoforged.neoforgespi.language.IModInfo;
import org.apache.maven.artifact.versioning.ArtifactVersion;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

public final class ModList {
    private static ModList instance;

    private final Map<String, ModContainer> containers = new LinkedHashMap<>();

    private ModList(List<ModsToml> files) {
        for (ModsToml file : files) {
            for (ModsToml.Mod mod : file.mods()) {
                containers.put(mod.modId(), new ModContainer(new Info(mod.modId(), new DefaultArtifactVersion(mod.version()))));
            }
        }
    }

    /** Built on first call from the class path of the system class loader. */
    public static synchronized ModList get() {
        if (instance == null) {
            instance = new ModList(ModsToml.findAll(ClassLoader.getSystemClassLoader()));
        }
        return instance;
    }

    public boolean isLoaded(String modId) {
        return containers.containsKey(modId);
    }

    public Optional<? extends ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(containers.get(modId));
    }

    /** Every loaded mod, in class path order. */
    public List<ModContainer> getMods() {
        return List.copyOf(containers.values());
    }

    private record Info(String modId, ArtifactVersion version) implements IModInfo {
        @Override
        public String getModId() {
            return modId;
        }

        @Override
        public ArtifactVersion getVersion() {
            return version;
        }
    }
}
