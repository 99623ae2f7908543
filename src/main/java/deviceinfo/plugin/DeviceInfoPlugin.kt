/*
 * Exposes device details to Flutter over the "cf_as" method channel: the SDK level, an Android ID
 * from DeviceInfo and an IMEI string. onAttachedToEngine must run before any method call, because
 * it creates the channel and sets the lateinit context that onMethodCall reads. Activity attach
 * and detach calls add and remove one shared PermissionResultListener on the current
 * ActivityPluginBinding. Its callback answers any stored pendingResult at most once, with the IMEI
 * or an empty string, and then clears it.
 */
package deviceinfo.plugin

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import top.brimetor.cf_base_deviceinfo.DeviceInfo
import top.brimetor.cf_base_deviceinfo.getImei

class DeviceInfoPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {
  //当前绑定的Activity
  private var activityBinding: ActivityPluginBinding? = null
  //待处理的方法调用请求
  private var pendingResult: Result? = null
  //请求权限返回回调
  private val permissionListener = PermissionResultListener()
  //当前应用上下文
  private lateinit var context:Context
  //与flutter通信通道
  private lateinit var channel : MethodChannel

  //处于活动状态时
  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    //记录当前活动Activity
    activityBinding = binding;
    //注册权限请求回调
    attachPermissionListener();
  }

  //准备就绪
  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    //初始化上下文数据
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_as")
    // The application context outlives Activity attach and detach cycles, so onMethodCall can use
    // it whatever the Activity state is.
    context = flutterPluginBinding.applicationContext
    //方法监听
    channel.setMethodCallHandler(this)
    //注册回调
    permissionListener.setCallback(object :PermissionCallback{
      //权限请求结果
      override fun onResult(success: Boolean) {
         //权限接受
         if (success){
            // Both branches do nothing when pendingResult is null. Because it is set to null right
            // after answering, a second permission result cannot answer the same request again.
            pendingResult?.apply {
              //获取IMEI
              success(context.getImei(""))
            }
         }else{
            pendingResult?.success("")
         }
         //置空对应的消息对象
         pendingResult = null
      }
    })
  }


  //方法调用返回
  override fun onMethodCall(call: MethodCall, result: Result) {
    //版本号
    if (call.method == "getPlatformVersion") {
      // This returns the SDK level as an Int, not a version name. For example, it returns 28 on
      // Android 9.
      result.success(Build.VERSION.SDK_INT)
    }
    //获取aid
    else if (call.method == "getAndroidId") {
      result.success(DeviceInfo.getAid())
    }
    //获取IMEI，返回字符串
    else if (call.method == "getAndroidImei"){
      // On API 29 (Q) and above the IMEI is never read, and the caller gets an empty string.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
         //安卓10及以上直接返回空字符串
         result.success("")
      }else{
          // The permission is only checked here, never requested, so a call without the permission
          // returns an empty string at once.
          if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            //没有权限直接返回
             result.success("")
          }else{
              result.success(context.getImei(""))
          }
      }
    }
    else{
      result.notImplemented()
    }
  }

  //配置发生更改
  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
     //重新初始化activity
     onAttachedToActivity(binding);
  }

  //与Activity解除绑定
  override fun onDetachedFromActivity() {
     //移除权限请求回调
      detachPermissionListener()
     //取消引用
     activityBinding = null
  }

  //配置变更时与Activity解除绑定
  override fun onDetachedFromActivityForConfigChanges() {
       // This is handled the same as a full detach. The listener is added back when
       // onReattachedToActivityForConfigChanges calls onAttachedToActivity.
       onDetachedFromActivity()
  }

  /**
   * Only the channel handler is cleared here. The Activity binding and the permission listener are
   * released through the Activity detach calls.
   */
  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    //资源取消
    channel.setMethodCallHandler(null)
  }

  /**
   * 注册请求权限
   */
  private fun attachPermissionListener(){
       // This does nothing while no Activity is bound, so permission results are heard only
       // between attach and detach.
       activityBinding?.addRequestPermissionsResultListener(permissionListener)
  }
  /**
   * 移除请求权限
   */
  private fun detachPermissionListener(){
     activityBinding?.removeRequestPermissionsResultListener(permissionListener)
  }

}
