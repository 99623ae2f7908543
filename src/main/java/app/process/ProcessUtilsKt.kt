/*
 * Finds the current process name and whether it is the main process. The name is tried in order
 * from Application.getProcessName on API 28+, the ActivityThread's currentProcessName,
 * /proc/<pid>/cmdline, then ActivityManager, each only while the name is null or empty. The
 * ActivityThread is reached by three reflective routes, and non-null names are cached.
 */
package app.process

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.text.TextUtils

import java.io.BufferedReader
import java.io.FileReader
import java.lang.reflect.Field

/**
 * Resolves the current ActivityThread, trying several reflective lookups in turn.
 */
fun currentActivityThread(context: Context): Any? {
  // Each helper returns null on failure, so the next route is tried; the result is null only if
  // all three fail.
  return activityThreadFromField() ?: activityThreadFromMethod() ?: activityThreadFromApplication(context)
}

/**
 * field sCurrentActivityThread
 */
@SuppressLint("PrivateApi", "DiscouragedPrivateApi")
fun activityThreadFromField(): Any? {
  return try {
    val clz = Class.forName("android.app.ActivityThread")
    val method: Field = clz.getDeclaredField("sCurrentActivityThread")
    method.isAccessible = true
    // The field is static, so null is passed as the receiver.
    method.get(null)
  } catch (e: Exception) {
    null
  }
}

/**
 * static method  currentActivityThread
 */
@SuppressLint("PrivateApi")
fun activityThreadFromMethod(): Any? {
  return try {
    val clz = Class.forName("android.app.ActivityThread")
    val method = clz.getMethod("currentActivityThread")
    method(null)
  } catch (e: Exception) {
    null
  }
}

/**
 * field Application.mLoadedApk.mActivityThread
 */
@SuppressLint("DiscouragedPrivateApi")
fun activityThreadFromApplication(context: Context): Any? {
  return try {
    val mLoadedApkField = Application::class.java.getDeclaredField("mLoadedApk")
    mLoadedApkField.isAccessible = true
    // Throws, and so yields null, unless the context is an Application instance.
    val mLoadedApk = mLoadedApkField[context]
    val mActivityThreadField = mLoadedApk.javaClass.getDeclaredField("mActivityThread")
    mActivityThreadField.isAccessible = true
    mActivityThreadField[mLoadedApk]
  } catch (e: Exception) {
    null
  }
}

/**
 * Only non-null results are stored, so a failed lookup is retried on the next call.
 */
var cachedProcessName: String? = null

fun Context.processName(): String? {
  val sp = cachedProcessName
  if (sp != null) {
    return sp
  }

  val name = getProcessName(this)

  if(name != null) {
    cachedProcessName = name
  }
  return name
}

fun resolveProcessName(ctx: Context): String? {
  var name: String? = null
  if (Build.VERSION.SDK_INT >= 28) {
    name = Application.getProcessName()
  }
  if (TextUtils.isEmpty(name)) {
    name = getProcessNameByReflection(ctx)
  }

  if (TextUtils.isEmpty(name)) {
    name = getCurrentPidProcessName()
  }

  if (TextUtils.isEmpty(name)) {
    name = getProcessNameFromActivityManager(ctx)
  }
  return name
}

fun getProcessNameByReflection(context: Context): String? {
  // Starts empty rather than null, so a missing thread or a failed or null invoke returns an empty
  // string, which resolveProcessName treats as not found.
  var name = ""
  val activityThread = currentActivityThread(context)

  if (activityThread != null) {
    try {
      val method = activityThread.javaClass.getMethod("currentProcessName")
      method.isAccessible = true
      name = method.invoke(activityThread) as String
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
  return name
}

/**
 * 获取当前进程名
 */
fun getProcessName(context: Context): String? {
  return resolveProcessName(context)
}

/**
 * 是否是主进程
 */
fun Context.isMainProcess(): Boolean {
  // False when the name cannot be resolved; a process named pkg:remote in package pkg also gives
  // false.
  return processName() == packageName
}

fun getCurrentPidProcessName(): String? {
  return readProcessNameForPid(Process.myPid())
}

fun readProcessNameForPid(pid:Int): String? {
  // Any read error returns null; the reader is closed in finally, and close errors are ignored.
  var r: BufferedReader? = null
  try {
    r = BufferedReader(FileReader("/proc/$pid/cmdline"))
    var processName = r.readLine()
    if (processName != null && !TextUtils.isEmpty(processName)) {
      // Get rid of spaces and possibly trailing '\u0000'
      var start = 0
      var end = processName.length - 1
      var started = false
      // Skips chars with code 32 or lower from the front, then from the back. A leading space and
      // two trailing NULs around app give start 1 and end 3, so app. An all-blank line leaves
      // start past end and yields null.
      while (start <= end) {
        val chr = processName[if (started) end else start]
        val isWhiteSpaceOrNull = chr.toInt() <= 32
        if (!started) {
          if (!isWhiteSpaceOrNull) {
            started = true
          } else {
            start++
          }
        } else if (!isWhiteSpaceOrNull) {
          break
        } else {
          end--
        }
      }

      processName = processName.substring(start, end + 1)
      if (TextUtils.isEmpty(processName)) {
        return null
      }
      return processName
    }
  } catch (e: Exception) {
  } finally {
    try {
      r?.close()
    } catch (e: Exception) {
    }
  }
  return null
}

fun getProcessNameFromActivityManager(ctx: Context): String? {
  try {
    val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
    val processInfos = am?.runningAppProcesses ?: return null
    val pid = Process.myPid()
    // Returns the first entry whose pid matches this process and whose name is non-empty; a
    // missing service or process list gives null.
    for (info in processInfos) {
      if (info.pid == pid && !TextUtils.isEmpty(info.processName)) {
        return info.processName
      }
    }
  } catch (e: Exception) {
  }
  return null
}
