// Stand-in for the host (NeoForge FML's API): marker for the extensions a mod registers on its container.
package net.neoforged.fml;

public interface IExtensionPoint {
}
