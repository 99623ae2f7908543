/*
 * Pushes byte arrays to Dart over an EventChannel, posting each send onto the UI thread of the
 * Activity given by setActivity. A send is dropped when no Activity is set or no listener is
 * active.
 */
package stream.handlers

import android.app.Activity
import io.flutter.plugin.common.EventChannel

//字节数据流
internal class BytesStreamHandler : EventChannel.StreamHandler {
    private var eventSink: EventChannel.EventSink? = null
    //记录依赖的活动
    private var activity: Activity? = null

    //开始监听时记录事件接收器
    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        this.eventSink = events
    }

    override fun onCancel(arguments: Any?) {
           this.eventSink = null
    }

    //在主线程发送字节数据
    fun send(buffer: ByteArray){
        activity?.runOnUiThread { sendBytes(buffer) }
    }

    private fun sendBytes(bs:ByteArray) {
        eventSink?.success(bs)
    }

    fun setActivity(activity: Activity?){
        this.activity = activity
    }
}
