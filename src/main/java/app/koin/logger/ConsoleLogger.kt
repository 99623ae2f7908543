/*
 * Prints each enabled message with its level and a Koin tag. The stream is fixed when the logger
 * is built: a minimum level of WARNING or higher writes to System.err, any lower level to
 * System.out.
 */
package app.koin.logger

import java.io.PrintStream
import org.koin.core.logger.Level

/**
 * Console logger
 */
class ConsoleLogger(level: Level) : AbstractLogger(level) {
    val stream: PrintStream = if (level >= Level.WARNING) {
        System.err
    } else {
        System.out
    }

    override fun display(level: Level, msg: String) {
        stream.println("[$level] [Koin] $msg")
    }
}
