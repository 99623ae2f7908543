/*
 * A logger at level NONE whose display discards every message it receives.
 */
package app.koin.logger

import org.koin.core.logger.Level

class NoneLogger : AbstractLogger(Level.NONE) {
    override fun display(level: Level, msg: String) {
        // do nothing
    }
}
