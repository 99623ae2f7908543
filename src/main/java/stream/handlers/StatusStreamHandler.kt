/*
 * Pushes integer status codes and errors to Dart over an EventChannel, posting each one onto the
 * UI thread of the Activity given by setActivity. Nothing is posted without an Activity, and
 * without an active listener the posted call does nothing.
 */
package stream.handlers

import android.app.Activity
import io.flutter.plugin.common.EventChannel

//状态数据流
internal class StatusStreamHandler : EventChannel.StreamHandler {
    private var eventSink: EventChannel.EventSink? = null
    //记录关联的活动
    private var activity: Activity? = null

    //开始监听时记录事件接收器
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
              this.eventSink = events
        }

    override fun onCancel(arguments: Any?) {
        this.eventSink = null
    }

    /*
    发送异常
    @param ex 异常
    */
    fun sendError(ex:Exception){
        activity?.runOnUiThread { emitError(ex) }
    }


    /**
     * 发送状态
     * @param state 状态code
     */
    fun sendState(state:Int){
        activity?.runOnUiThread { emitState(state) }
    }

    fun setActivity(activity: Activity?){
        this.activity = activity
    }

    private fun emitError(e: Exception){
        // Every error uses the code "-1" with the exception message, which may be null, and passes
        // the exception itself as the details.
        eventSink?.error("-1",e.message,e)
    }

    private fun emitState(i: Int){
        eventSink?.success(i)
    }
}
