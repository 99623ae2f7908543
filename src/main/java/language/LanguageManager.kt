package language

import android.content.Context
import android.os.LocaleList
import com.fenlavo.near.utils.LocaleUtils

/** Applies the app language chosen in AppSettings to a context's resources. */
object LanguageManager {
    fun applyLanguage(context: Context) {
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocales(LocaleList(LocaleUtils.getLocale()))
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
