/*
 * Runs one Alipay payment per Flutter call and turns its outcome into a single PayState reply. pay
 * stores a PayResultCallback in payCallback. startAliPay then calls PayTask.payV2 on an IO
 * coroutine and posts the raw map as a Message to handler. handler is built with this object on
 * the looper of the thread that first called pay. onPayResult, onActivityResume and the
 * not-installed branch each send the reply and clear payCallback.
 */
package pub.brimetor.top.cf_ali_pay

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.Message
import com.alipay.sdk.app.PayTask
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import flutter.manifest.PayState
import pay.PayHandler
import pay.PayLogger
import pay.PayStateListener
import util.AlipayInstallChecker

object CFAliPay : pay.PayResultCallback {
    /**
     * Pending Flutter reply. While it is non-null, any new pay call is refused, so at most one
     * payment is in flight.
     */
    var payCallback: PayStateListener? = null
    var handler: PayHandler? = null

    override fun onPayResult(resultMap: Map<String, String>) {
        PayLogger.log("alipay app 异步回调 result:${resultMap}")
        if (resultMap == null) {
            payCallback?.onPayState(PayState(false, -3, "支付异常"))
            return
        }
        // A missing key reads as "null" and so falls to the failure branch. For example, 9000
        // gives code 0, 6001 gives cancel code -2, and anything else gives -3.
        val resultStatus = resultMap["resultStatus"] ?: "null"
        val result = when (resultStatus) {
            "9000" -> PayState(
                true,
                0,
                "支付成功",
                resultStatus,
                resultMap
            )

            "6001" -> PayState(
                false,
                -2,
                "取消支付",
                resultStatus,
                resultMap
            )

            else -> PayState(
                false,
                -3,
                "支付失败",
                resultStatus,
                resultMap
            )
        }
        payCallback?.onPayState(result)
        //完成一次支付结果回调 payCallback就可以置空了 防止引用外部对象造成内存泄漏
        payCallback =null
    }
    fun initHandler() {
        // If the calling thread has no looper, handler stays null and the message posted in
        // startAliPay is dropped by the null-safe send.
        Looper.myLooper()?.let {
            handler = PayHandler(this, it)
        }
    }

    fun isAlipayInstalled(context: Context): Boolean {
        return AlipayInstallChecker.isInstalled(context)
    }

    fun onActivityResume() {
        if (payCallback != null) {
            PayLogger.log("CfAliPayPlugin onActivityResume 未知结果 提前返回")
            payCallback!!.onPayState(
                PayState(
                    false,
                    -100000,
                    "未知结果",
                    "",
                    LinkedHashMap<String, Any>()
                )
            )
        }
        // Cleared even when nothing was pending. A later onPayResult for this payment then finds
        // no listener and sends nothing.
        payCallback = null
    }

    fun startAliPay(activity: Activity?, orderId: String?, payString: String?) {
        PayLogger.log("alipay startAliPay:orderId->$orderId,payString:$payString")
        // payV2 runs until the Alipay flow ends, so it is kept off the main thread. The map then
        // travels back through handler on its looper, and a thrown error posts null.
        MainScope().launch(Dispatchers.IO) {
            var result: MutableMap<String, String>? = null
            try {
                result = PayTask(activity).payV2(payString, true)
            } catch (ex: Throwable) {
                //支付出错时 result 保持为 null
            }
            val message = Message.obtain()
            message.obj = result
            handler?.sendMessage(message)
        }
    }
    fun pay(activity: Activity, call: MethodCall, result: MethodChannel.Result) {
        if (handler == null) {
            initHandler()
        }
        val orderId = call.argument<String>("orderId") ?: ""
        val data = call.argument<String>("data") ?: ""
        if (payCallback != null) {
            PayLogger.log("payCallBack != null 上一次支付还未完成，本次支付直接返回失败")
            //上一次回调还未完成，本次调用直接返回，保留上一次的回调
            PayResultCallback(result).onPayState(PayState(false, -3, "支付异常"))
            return
        }
        // Only reached when no earlier Flutter result is pending.
        payCallback = PayResultCallback(result)
        //检查支付宝
        if (!isAlipayInstalled(activity)) {
            payCallback!!.onPayState(
                PayState(
                    false,
                    -4,
                    "未安装支付宝"
                )
            )
            // Cleared after the reply so the next pay call is not refused as a duplicate.
            payCallback = null
            return
        }
        startAliPay(activity,orderId, data)
    }
}
