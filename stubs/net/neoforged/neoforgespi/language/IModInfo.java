// Stand-in for the host (NeoForge's SPI): what the loader knows of one mod from its metadata.
package net.neoforged.neoforgespi.language;

import org.apache.maven.artifact.versioning.ArtifactVersion;

public interface IModInfo {
    String getModId();

    ArtifactVersion getVersion();
}
