// Stand-in for the host (Minecraft): ModelFeatureRenderer, only the members this mod calls.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {
    /**
     * The cracks drawn over a block being broken.
     */
    public static class CrumblingOverlay {
    }
}
