/*
 * Reports MIUI when the ro.miui.ui.version.code system property, read by reflection on the hidden
 * SystemProperties class, is non-empty. Reflection failures are not caught and reach the caller.
 */
package app.miui

import android.annotation.SuppressLint
import android.text.TextUtils

object MiuiChecker {
  @SuppressLint("PrivateApi")
  fun isMiui(): Boolean {
    val clazz = Class.forName("android.os.SystemProperties")
    val method = clazz.getMethod("get",String::class.java)
    val version = method.invoke(clazz,"ro.miui.ui.version.code") as String

    return !TextUtils.isEmpty(version)
  }
}
