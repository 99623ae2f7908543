// Stand-in for the record plugin's (record_android) PermissionManager.
package recordpermission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import io.flutter.plugin.common.PluginRegistry

/** Checks the microphone permission and asks the user for it through the attached activity. */
class PermissionManager : PluginRegistry.RequestPermissionsResultListener {
  private var activity: Activity? = null
  private var pending: ((Boolean) -> Unit)? = null

  fun setActivity(activity: Activity?) {
    this.activity = activity
  }

  /** Answers at once when granted, or when it may not ask; otherwise when the user has answered. */
  fun hasPermission(context: Context, request: Boolean, callback: (Boolean) -> Unit) {
    val activity = activity
    if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
      callback(true)
    } else if (!request || activity == null) {
      callback(false)
    } else {
      pending = callback
      activity.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_CODE)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
    if (requestCode != REQUEST_CODE) return false
    pending?.invoke(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
    pending = null
    return true
  }

  companion object {
    private const val REQUEST_CODE = 1001
  }
}
