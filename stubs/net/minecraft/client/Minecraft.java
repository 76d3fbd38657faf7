// Stand-in for the host (Minecraft): Minecraft, only the members this mod calls.
package net.minecraft.client;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.item.ItemModelResolver;

import org.jetbrains.annotations.Nullable;

/**
 * The client: its level, screen, task queue and renderers. Nothing is drawn to a window.
 */
public class Minecraft {
    private static Minecraft instance;

    public @Nullable ClientLevel level;
    public @Nullable Screen screen;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window();
    private final ItemModelResolver itemModelResolver = new ItemModelResolver();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ResourceLoadStateTracker reloadStateTracker = new ResourceLoadStateTracker();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public ItemModelResolver getItemModelResolver() {
        return itemModelResolver;
    }

    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() {
        return blockEntityRenderDispatcher;
    }

    /**
     * Queues a task for the client thread; it runs with the next tasks.
     */
    public void schedule(Runnable task) {
        tasks.add(task);
    }

    public void runAllTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }

    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }

    public void setScreenAndShow(@Nullable Screen screen) {
        setScreen(screen);
    }

    /**
     * One client tick: runs the queued tasks.
     */
    public void tick() {
        runAllTasks();
    }

    /**
     * The resource packs reload: here nothing is loaded between start and finish.
     */
    public void reloadResourcePacks() {
        reloadStateTracker.startReload();
        reloadStateTracker.finishReload();
    }

    /**
     * One frame of the open screen with the mouse at the given point, picture-in-picture states
     * drawn by their renderers; the graphics keep what was drawn.
     */
    public GuiGraphicsExtractor extractFrame(int mouseX, int mouseY, float partialTick) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (screen != null) {
            screen.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
        gameRenderer.renderPicturesInPicture(graphics.guiRenderState);
        return graphics;
    }
}
