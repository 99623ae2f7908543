/*
 * The locale from LocaleUtils replaces the whole locale list of the context's configuration, and
 * the deprecated updateConfiguration applies it to those resources. The restart is skipped when
 * the package has no launch intent. When it does run, the cleared task drops every open activity.
 */
package language

import android.content.Context
import android.content.Intent
import android.os.LocaleList
import com.fenlavo.near.utils.LocaleUtils

/**
 * Applies the app language chosen in AppSettings to a context's resources, then restarts the app
 * into it: the launcher activity starts anew in a cleared task.
 */
object LanguageManager {
    fun applyLanguage(context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocales(LocaleList(LocaleUtils.getLocale()))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(launch)
        }
    }
}
