/*
 * Builds one AndroidLogger on first access, without locking, and exposes it as a Logger.
 */
package app.apm

object ComponentHolder {
    val component: Logger by lazy(LazyThreadSafetyMode.NONE) {
        createComponent()
    }

    private fun createComponent(): AndroidLogger {
        return AndroidLogger()
    }
}
