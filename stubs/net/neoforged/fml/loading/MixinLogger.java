// Stand-in for the host (NeoForge FML's loader): Mixin's log, INFO and above (or -Dfml.mixinLogLevel) to stderr.
package net.neoforged.fml.loading;

import java.util.Locale;

import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterAbstract;

final class MixinLogger extends LoggerAdapterAbstract {
    /**
     * A name outside Mixin's Level enum makes valueOf throw IllegalArgumentException while this
     * class is initialised, before any message is logged.
     */
    private static final Level THRESHOLD =
            Level.valueOf(System.getProperty("fml.mixinLogLevel", "INFO").toUpperCase(Locale.ROOT));

    MixinLogger(String id) {
        super(id);
    }

    @Override
    public String getType() {
        return "stderr";
    }

    @Override
    public void catching(Level level, Throwable t) {
        log(level, "Catching " + t, t);
    }

    @Override
    public void log(Level level, String message, Object... params) {
        if (enabled(level)) {
            FormattedMessage formatted = new FormattedMessage(message, params);
            write(level, formatted.getMessage(), formatted.hasThrowable() ? formatted.getThrowable() : null);
        }
    }

    @Override
    public void log(Level level, String message, Throwable t) {
        if (enabled(level)) {
            write(level, message, t);
        }
    }

    @Override
    public <T extends Throwable> T throwing(T t) {
        log(Level.WARN, "Throwing " + t, t);
        return t;
    }

    private static boolean enabled(Level level) {
        return level.ordinal() <= THRESHOLD.ordinal(); // FATAL first, TRACE last
    }

    private void write(Level level, String message, Throwable t) {
        synchronized (System.err) {
            System.err.println("[" + level + "] [" + getId() + "] " + message);
            if (t != null) {
                t.printStackTrace(System.err);
            }
        }
    }
}
