// Stand-in for the host (Minecraft): TrackingItemStackRenderState, only the members this mod calls.
package net.minecraft.client.renderer.item;

import java.util.ArrayList;
import java.util.List;

/**
 * A render state that also keeps what its look depends on, so GUI items can be drawn once and
 * reused while that stays the same.
 */
public class TrackingItemStackRenderState extends ItemStackRenderState {
    private final List<Object> modelIdentityElements = new ArrayList<>();

    @Override
    public void appendModelIdentityElement(Object element) {
        modelIdentityElements.add(element);
    }

    @Override
    public void clear() {
        super.clear();
        modelIdentityElements.clear();
    }

    public Object getModelIdentity() {
        return modelIdentityElements;
    }
}
