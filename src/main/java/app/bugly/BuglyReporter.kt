/*
 * Wraps Bugly CrashReport: init builds a UserStrategy with the given device ID and the device
 * model before starting crash reporting, setUserId tags later reports, and reportFlutterException
 * posts a Flutter error as a caught exception.
 */
package app.bugly

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import com.tencent.bugly.crashreport.CrashReport

/**
 * @name: BuglyReporter
 * @description: Bugly 初始化、用户设置与异常上报封装。
 */
object BuglyReporter {

    fun init(context: Context, appId: String, deviceId: String, debugMode: Boolean) {
        val strategy = CrashReport.UserStrategy(context)
        // The strategy must be filled in before initCrashReport, which receives it.
        strategy.deviceID = deviceId
        strategy.deviceModel = Build.MODEL
        Log.i("Bugly", "init bugly with appId:$appId debugMode:$debugMode device:$deviceId")
        CrashReport.initCrashReport(context, appId, debugMode, strategy)
    }

    fun setUserId(userId: String) {
        Log.i("Bugly", "try set crash report userId:$userId")
        CrashReport.setUserId(userId)
    }

    fun reportFlutterException(crashTitle: String?, crashDetail: String?) {
        // A null or empty detail skips both the log and the report.
        if (TextUtils.isEmpty(crashDetail)) return
        Log.i("Bugly", "上报 flutter 异常: crashTitle:$crashTitle \ncrashDetail:${crashDetail}")
        CrashReport.postException(8, "flutter exception", crashTitle, crashDetail, null)
    }
}
