/*
 * Installs a log4j filter on the root logger that drops events at WARN or more severe level whose
 * message mentions both the old mod id and serialization errors. Every other event gets the base
 * filter's default result, so the normal logging rules still decide.
 */
package com.alnotor.shulkerboxlabels;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.filter.AbstractFilter;

public class LogInterceptor {
    public static void install() {
        LoggerContext ctx = (LoggerContext) LogManager.getContext(false);
        Configuration config = ctx.getConfiguration();

        Filter blockingFilter = new AbstractFilter() {
            @Override
            public Result filter(LogEvent event) {
                // Lowercasing makes both substring checks ignore case, so a message such as
                // "Serialization Errors in Labeled-Shulker-Boxes" still matches.
                String msg = event.getMessage().getFormattedMessage().toLowerCase();
                if (event.getLevel().isMoreSpecificThan(Level.WARN)
                        && msg.contains("labeled-shulker-boxes")
                        && msg.contains("serialization errors")) {
                    return Result.DENY;
                }
                return super.filter(event);
            }
        };

        config.getRootLogger().addFilter(blockingFilter);
        // Pushes the changed configuration to the existing loggers so that the new filter applies
        // to them.
        ctx.updateLoggers();
    }
}
