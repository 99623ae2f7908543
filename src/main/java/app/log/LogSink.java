/*
 * Declares one logging callback taking an SLF4J marker, calling class, numeric level, message,
 * arguments and error, and also extends AppConfig.
 */
package app.log;

import org.slf4j.Marker;

import app.config.AppConfig;

/**
 * Custom Log Sink (Abstraction)
 */
public interface LogSink extends AppConfig {
    void logMessage(final Marker marker,
                    final String callingClass,
                    final int level,
                    final String message,
                    final Object[] arguments,
                    final Throwable error);
}
