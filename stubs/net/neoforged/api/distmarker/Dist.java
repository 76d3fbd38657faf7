// Stand-in for the host (NeoForge's dist marker API): the two sides a mod class can be meant for.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
