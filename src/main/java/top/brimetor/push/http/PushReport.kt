/*
 * Reports the device's push token to the backend and, only when the manifest debug flag is set,
 * asks it to create a mock push. Each builds a map from manifest config, build info, the stored
 * device id and the push_store MMKV store. It then sends the map through PushReportApi in a new
 * main-scope coroutine, with the call itself on Dispatchers.IO. Results and exceptions are only
 * logged.
 */
package top.brimetor.push.http

import android.os.Build
import app.manifest.ManifestConfig
import cf.base.mmkv.CfBaseMmkvPlugin
import brimetor.top.cf_net.NetManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.Collections
import top.brimetor.cf_base_deviceinfo.DeviceInfo
import top.brimetor.cf_base_log.CFBaseLogger
import top.brimetor.cf_net.response.ApiResponse

/// 推送相关数据上报。
object PushReport {
  // 是否debug模式。
  private val debug: Boolean = ManifestConfig.getInstance().getBoolean("debug")

  /// 业务线
  private val biz: String? =
    ManifestConfig.getInstance()
      .getString(
        "biz",
        "",
      )?.lowercase()

  /// mmkv
  val store: MMKV by lazy { createStore() }

  /**
   * Runs once, on the first access to store.
   */
  private fun createStore(): MMKV {
    return CfBaseMmkvPlugin.openMmkv("push_store", true)
  }

  fun reportPushToken(token: String, userID: String) {
    // An empty token or user ID is logged and nothing is sent.
    if (token.isEmpty() || userID.isEmpty()) {
      CFBaseLogger.getInstance()
        .infoWithTag(
          "CFPushLog",
          "push token 或者 用户ID 无效~~~",
        )
      return
    }
    // Map plus merges the two maps, and on duplicate keys the right-hand entries win. push_enable
    // is the stored pushState value, which defaults to false.
    val data =
      getDeviceInfo() +
        mapOf(
          Pair("user_id", userID),
          Pair("push_token_type", "normal"),
          Pair("push_token_channel", "im"),
          Pair("push_token", token),
          Pair("push_enable", store.getBoolean("pushState", false)),
        )
    CFBaseLogger.getInstance().infoWithTag("CFPushLog", "上报推送数据:${JSONObject(data)}")
    submit(data)
  }

  /**
   * Missing values become "" or "Unknown", so the map holds no nulls.
   */
  private fun getDeviceInfo(): Map<String, Any> {
    return mapOf(
      Pair("biz", biz ?: ""),
      Pair("os", "android"),
      Pair("brand", Build.BRAND ?: "Unknown"),
      Pair("device_id", DeviceInfo.getStoredDeviceId() ?: ""),
    )
  }

  /// 模拟推送。
  fun mockItem() {
    if (!debug) {
      return
    }

    // The alias joins biz and the stored user_id, so biz "shop" and user "42" give "shop_42". biz
    // can still be null here, which the Any? body type allows.
    val data =
      mapOf(
        Pair("biz", biz),
        Pair("aliases", Collections.singleton("${biz}_${store.getString("user_id", "") ?: ""}")),
        Pair("push_type", "normal"),
        Pair("push_token_type", "normal"),
        Pair("alert", "1111111"),
        Pair("title", "2222222"),
      )

    MainScope().launch {
      val response = withContext(Dispatchers.IO) {
        // runCatching turns a thrown exception into a failure, so getOrNull gives null and the
        // failure message is logged.
        runCatching {
          NetManager
            .getService(PushReportApi::class.java)
            .createMockPush(data)
        }
      }
      if (response.getOrNull()?.successful() == true) {
        CFBaseLogger.getInstance().infoWithTag("CFPushLog", "mock push 成功")
      } else {
        CFBaseLogger.getInstance().infoWithTag("CFPushLog", "mock push 失败")
      }
    }
  }

  private fun submit(data: Map<String, Any>) {
    MainScope().launch {
      val response =
        withContext(Dispatchers.IO) {
          runCatching {
            NetManager.getService(PushReportApi::class.java).reportPush(data)
          }
        }
      // This counts as success only when the call returned a response and successful() is true.
      if (response.getOrNull()?.successful() == true) {
        CFBaseLogger.getInstance().infoWithTag("CFPushLog", "请求上报接口成功")
      } else {
        CFBaseLogger.getInstance().infoWithTag("CFPushLog", "请求上报接口发生异常")
      }
    }
  }
}
