// Stand-in for the host (NeoForge FML's loader): a java agent that starts Mixin and applies the mods' mixins as classes load.
package net.neoforged.fml.loading;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.List;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Premain: reads the mixin configs named in every META-INF/neoforge.mods.toml on the class path,
 * starts Mixin with them and checks them at once; a failure stops the JVM (exit status 1).
 * From then on each class the JVM loads passes through Mixin, except the ones in SKIPPED.
 */
public final class MixinAgent implements ClassFileTransformer {
    private static final String LOG = "[FML stand-in] ";

    /** Classes Mixin never targets here: the JDK, Mixin and its libraries, logging, the test runner, this agent. */
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/asm/", "com/llamalad7/mixinextras/",
        "org/apache/logging/", "org/slf4j/", "com/google/gson/",
        "org/junit/", "junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/",
        "net/neoforged/fml/loading/",
    };

    private final LoaderMixinService service;
    private final IMixinTransformer transformer;

    private MixinAgent(LoaderMixinService service, IMixinTransformer transformer) {
        this.service = service;
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation instrumentation) {
        try {
            instrumentation.addTransformer(start(ModsToml.allMixinConfigs(ClassLoader.getSystemClassLoader())));
        } catch (Throwable t) {
            synchronized (System.err) {
                System.err.println(LOG + "Mixin could not start; stopping.");
                t.printStackTrace(System.err);
            }
            System.exit(1);
        }
    }

    static MixinAgent start(List<String> configs) {
        // Through ServiceLoader, Mixin would first try the launchers named in its own jar.
        System.setProperty("mixin.service", LoaderMixinService.class.getName());
        MixinBootstrap.init();
        LoaderMixinService service = (LoaderMixinService) MixinService.getService();
        service.gotoDefaultPhase();
        IMixinTransformer transformer = service.createTransformer();
        MixinExtrasBootstrap.init(); // needs the transformer to exist
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }
        // Mixin reads the configs and their mixin classes at the first class it is asked about:
        // ask now, so a bad config stops the start here and not at some later class load.
        MixinEnvironment environment = MixinEnvironment.getCurrentEnvironment();
        transformer.couldTransformClass(environment, MixinAgent.class.getName());
        System.err.println(LOG + "Mixin " + MixinBootstrap.VERSION + " started, side " + environment.getSide()
                + ", phase " + environment.getPhase() + ", configs " + configs);
        return new MixinAgent(service, transformer);
    }

    @Override
    public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        if (className == null) {
            return null;
        }
        String name = className.replace('/', '.');
        service.classSeen(name);
        if (loader == null || redefined != null || skipped(className)) {
            return null;
        }
        try {
            byte[] result = transformer.transformClassBytes(name, name, bytes);
            return result == bytes ? null : result;
        } catch (Throwable t) {
            // The JVM would swallow this and load the class unpatched: fail its load instead.
            synchronized (System.err) {
                System.err.println(LOG + "Mixin failed on " + name + "; that class will not load.");
                t.printStackTrace(System.err);
            }
            return new byte[] {0};
        }
    }

    private static boolean skipped(String className) {
        for (String prefix : SKIPPED) {
            if (className.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
