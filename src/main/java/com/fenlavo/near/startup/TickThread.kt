package com.fenlavo.near.startup

import android.os.HandlerThread

/**
 * Named handler thread that runs a setup callback once its Looper is ready.
 */
class TickThread(
    private val onPrepare: () -> Unit
) : HandlerThread("near-heart-tick") {

    /**
     * Runs on this thread after the Looper exists, so Handlers on this looper can be created
     * inside onPrepare.
     */
    override fun onLooperPrepared() {
        onPrepare()
    }
}
