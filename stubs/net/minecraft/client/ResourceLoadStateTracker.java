// Stand-in for the host (Minecraft): ResourceLoadStateTracker, only the members this mod calls.
package net.minecraft.client;

/**
 * Follows a reload of the resource packs from its start to its end.
 */
public class ResourceLoadStateTracker {
    private ReloadState reloadState;

    public void startReload() {
        reloadState = new ReloadState();
    }

    public void finishReload() {
        if (reloadState != null) {
            reloadState.finished = true;
        }
    }

    static class ReloadState {
        boolean finished;
    }
}
