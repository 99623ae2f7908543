/*
 * Every callback has an empty default body, so an implementation overrides only the ones it needs.
 * LifecycleModule adapts one to AppModule: its onCreate calls onAttach and then onCreate back to
 * back, run maps to onReady, and the foreground and background hooks pass straight through.
 */
package lifecycle

import android.app.Application
import app.AppModule

/**
 * Start-up callbacks of a service: attached and created with the application, ready once start-up
 * runs, then told when the app goes to the foreground or background.
 */
interface LifecycleCallbacks {
    fun onAttach(app: Application) {}

    fun onCreate(app: Application) {}

    fun onReady(app: Application) {}

    fun onForeground(app: Application) {}

    fun onBackground(app: Application) {}
}

/** Runs LifecycleCallbacks as an AppModule. */
class LifecycleModule(private val callbacks: LifecycleCallbacks) : AppModule {
    override fun onCreate(app: Application) {
        callbacks.onAttach(app)
        callbacks.onCreate(app)
    }

    override fun run(app: Application) = callbacks.onReady(app)

    override fun onAppForeground(app: Application) = callbacks.onForeground(app)

    override fun onAppBackground(app: Application) = callbacks.onBackground(app)
}
