// Stand-in for the host (NeoForge FML's launcher): loads the mods the way the game does, then reads
// chat lines from standard input.
package net.neoforged.fml.loading;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterPictureInPictureRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * The client's start: every @Mod class is built (the common ones, then the client ones), every
 * @EventBusSubscriber class is registered, the registration events are posted. Then each line of
 * standard input is typed into the chat: a line starting with a slash runs as a client command,
 * the queued client tasks run, and the class of the open screen is printed.
 */
public class Launcher {
    private static final CommandDispatcher<CommandSourceStack> CLIENT_COMMANDS = new CommandDispatcher<>();
    private static boolean loaded;

    public static void main(String[] args) throws IOException {
        load();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.println(chat(line));
        }
    }

    /**
     * Loads the mods once.
     */
    public static synchronized void load() {
        if (loaded) {
            return;
        }
        loaded = true;
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (ModContainer container : ModList.get().getMods()) {
            scan(container, modClasses, subscribers);
            // Common entry classes first, then the client ones.
            modClasses.sort((a, b) -> Boolean.compare(isClientOnly(a), isClientOnly(b)));
            // Every @Mod class whose id matches is built, whatever its dist. The sort only moves
            // client-only classes last, whereas FML on the client leaves out a @Mod class whose
            // dist does not include CLIENT.
            for (Class<?> modClass : modClasses) {
                construct(modClass, container);
            }
            // The subscriber's value() and modid are never read here, so a class goes on the buses
            // of each container scanned. FML, by contrast, registers a class only on the sides it
            // names and only for the mod it belongs to.
            for (Class<?> subscriber : subscribers) {
                container.getEventBus().register(subscriber);
                NeoForge.EVENT_BUS.register(subscriber);
            }
            post(container.getEventBus(), new RegisterPayloadHandlersEvent());
            post(container.getEventBus(), new RegisterPictureInPictureRenderersEvent(Minecraft.getInstance().gameRenderer.pictureInPictureFactories()));
            modClasses.clear();
            subscribers.clear();
        }
        post(NeoForge.EVENT_BUS, new RegisterClientCommandsEvent(CLIENT_COMMANDS));
    }

    /**
     * Types a line into the chat and says what came of it.
     */
    public static String chat(String line) {
        String result = "";
        if (line.startsWith("/")) {
            try {
                CLIENT_COMMANDS.execute(line.substring(1), new CommandSourceStack());
            } catch (CommandSyntaxException e) {
                result = e.getMessage() + "\n";
            }
        }
        Minecraft.getInstance().runAllTasks();
        Object screen = Minecraft.getInstance().gui.screen();
        return result + "Screen: " + (screen == null ? "none" : screen.getClass().getName());
    }

    private static void post(IEventBus bus, Event event) {
        bus.post(event);
    }

    private static boolean isClientOnly(Class<?> modClass) {
        Dist[] dist = modClass.getAnnotation(Mod.class).dist();
        return dist.length == 1 && dist[0] == Dist.CLIENT;
    }

    private static void construct(Class<?> modClass, ModContainer container) {
        try {
            for (Constructor<?> constructor : modClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == ModContainer.class) args[i] = container;
                    else if (types[i] == IEventBus.class) args[i] = container.getEventBus();
                    else if (types[i] == Dist.class) args[i] = Dist.CLIENT;
                    else throw new IllegalStateException("Cannot pass a " + types[i] + " to " + modClass);
                }
                constructor.newInstance(args);
                return;
            }
            throw new IllegalStateException(modClass + " has no public constructor");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to build " + modClass, e);
        }
    }

    /**
     * Finds the mod's annotated classes by reading the class files beside its metadata, without
     * loading them.
     */
    private static void scan(ModContainer container, List<Class<?>> modClasses, List<Class<?>> subscribers) {
        String modDescriptor = Type.getDescriptor(Mod.class);
        String subscriberDescriptor = Type.getDescriptor(EventBusSubscriber.class);
        try {
            for (var url : java.util.Collections.list(ClassLoader.getSystemClassLoader().getResources(ModsToml.PATH))) {
                Path root = Path.of(URI.create(url.toString().replace(ModsToml.PATH, ""))).toAbsolutePath();
                List<Path> classFiles;
                try (Stream<Path> files = Files.walk(root)) {
                    classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
                }
                for (Path file : classFiles) {
                    String[] found = new String[2];
                    try (InputStream in = Files.newInputStream(file)) {
                        new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                            @Override
                            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                                if (descriptor.equals(modDescriptor)) found[0] = descriptor;
                                if (descriptor.equals(subscriberDescriptor)) found[1] = descriptor;
                                return null;
                            }
                        }, ClassReader.SKIP_CODE);
                    }
                    if (found[0] == null && found[1] == null) {
                        continue;
                    }
                    String name = root.relativize(file).toString().replace(java.io.File.separatorChar, '.').replaceAll("\\.class$", "");
                    Class<?> type = Class.forName(name);
                    if (found[0] != null && type.getAnnotation(Mod.class).value().equals(container.getModId())) {
                        modClasses.add(type);
                    }
                    if (found[1] != null) {
                        subscribers.add(type);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
