package app

import android.app.Application
import android.content.res.Configuration

/**
 * One part of the application's start-up. NearApp forwards each application callback to every
 * module; each callback does nothing unless a module overrides it.
 */
interface AppModule {
    fun onCreate(app: Application) {}

    /** Runs once, after the user agreed to the privacy policy. */
    fun run(app: Application) {}

    fun onAppForeground(app: Application) {}

    fun onAppBackground(app: Application) {}

    fun onConfigurationChanged(app: Application, newConfig: Configuration) {}

    fun onLowMemory(app: Application) {}

    fun onTrimMemory(app: Application, level: Int) {}

    fun onUserLogin(app: Application) {}

    fun onUserLogout(app: Application) {}
}
