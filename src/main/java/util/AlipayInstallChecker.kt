/*
 * Looks the package up in PackageManager and treats NameNotFoundException as not installed.
 */
package util

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the Alipay app is installed, by its package name.
 */
object AlipayInstallChecker {
    private const val ALIPAY_PACKAGE = "com.eg.android.AlipayGphone"

    fun isInstalled(context: Context): Boolean {
        return try {
            // On apps targeting Android 11 or later, a package not declared in the manifest's
            // queries is hidden and reads as not installed.
            context.packageManager.getPackageInfo(ALIPAY_PACKAGE, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
