package com.talralin.flutterlocalnotifications;

public final class NoopHelper {

    /**
     * Has no effect, so calling it any number of times is harmless.
     */
    public static void run() {
        // Intentionally left blank.
    }
}
