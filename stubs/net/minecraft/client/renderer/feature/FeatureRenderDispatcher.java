// Stand-in for the host (Minecraft): FeatureRenderDispatcher, only the members this mod calls.
package net.minecraft.client.renderer.feature;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeStorage;

/**
 * Draws everything submitted to a storage and empties it; what was drawn is kept here.
 */
public class FeatureRenderDispatcher {
    private final List<SubmitNodeStorage.Submission> rendered = new ArrayList<>();

    public void renderAllFeatures(SubmitNodeStorage storage) {
        rendered.addAll(storage.getSubmissions());
        storage.clear();
    }

    public List<SubmitNodeStorage.Submission> getRendered() {
        return rendered;
    }
}
