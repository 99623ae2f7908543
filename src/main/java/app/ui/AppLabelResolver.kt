/*
 * Turns a package name into the label that PackageManager reports for that installed application.
 */
package app.ui

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

object AppLabelResolver {
    /**
     * Returns an empty string when the package is not installed, so callers never receive an
     * exception for an unknown package.
     */
    fun getAppLabel(context: Context, packageName: String): String {
        val packageManager = context.packageManager
        return try {
            val applicationInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            applicationInfo.loadLabel(packageManager).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("myth", "getPackageInfo: error :Reason:$e")
            ""
        }
    }
}
