/*
 * Turns Android permission results into a yes/no answer for a PermissionCallback, looking only at
 * READ_PHONE_STATE.
 */
package deviceinfo.plugin

import android.content.pm.PackageManager
import io.flutter.plugin.common.PluginRegistry.RequestPermissionsResultListener

/**
 * 处理读取电话状态的权限请求结果
 */
class PermissionResultListener : RequestPermissionsResultListener {
    private var callback: PermissionCallback? = null

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ): Boolean {
        // The callback fires for each READ_PHONE_STATE entry whatever the request code is. It
        // reports true only when requestCode equals requestPhoneState and that entry was granted.
        if (permissions.contains("android.permission.READ_PHONE_STATE")) {
            permissions.forEachIndexed { index, s ->
                    if (s == "android.permission.READ_PHONE_STATE") {
                        //只有请求码匹配且已授权，才算权限申请成功
                        callback?.onResult(requestCode == requestPhoneState && grantResults[index] == PackageManager.PERMISSION_GRANTED);
                    }
            }
        }
        return false
    }

    fun setCallback(callback: PermissionCallback) {
        this.callback = callback
    }

    companion object {

        //请求电话状态码值
        private const val requestPhoneState = 731922
    }
}
