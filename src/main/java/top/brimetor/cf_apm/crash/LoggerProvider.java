/*
 * Asks ComponentHolder for the logger on every call, so whichever logger it holds at that moment
 * is used.
 */
package top.brimetor.cf_apm.crash;

import app.apm.ComponentHolder;
import app.apm.Logger;

/**
 * The crash SDK's logger, the one app.apm.ComponentHolder holds.
 */
final class LoggerProvider {
    private LoggerProvider() {
    }

    static Logger getLogger() {
        return ComponentHolder.INSTANCE.getComponent();
    }
}
