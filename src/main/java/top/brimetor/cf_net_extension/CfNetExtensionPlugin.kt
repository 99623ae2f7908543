/*
 * Connects a Flutter method channel to a WebView proxy override. The "startWebProxy" call asks
 * ProxyManager to bind its service, and ProxyManager then reports back through the listener
 * callbacks. When it reports running, applyProxy reads the host and port and sends WebView http
 * and https traffic through them. When it reports stopped, or the engine detaches, clearProxy
 * removes the override. Completion callbacks are posted to the main looper, and both steps only
 * log a warning where PROXY_OVERRIDE is unsupported.
 */
package top.brimetor.cf_net_extension

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.webkit.ProxyConfig
import androidx.webkit.ProxyController
import androidx.webkit.WebViewFeature
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import top.brimetor.cf_base_log.CFBaseLogger
import java.util.concurrent.Executor

/** CfNetExtensionPlugin */
class CfNetExtensionPlugin : FlutterPlugin, MethodCallHandler, ProxyManager.ProxyStatusListener {
    // The MethodChannel that will the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel

    /**
     * Null until onAttachedToEngine runs; every use goes through a null check, so earlier calls do
     * nothing.
     */
    private var proxyManager: ProxyManager? = null

    /**
     * Executor handed to ProxyController: each callback is posted to the main thread's Handler
     * instead of running on the calling thread.
     */
    private val mainExecutor = object: Executor {
        private val handler = Handler(Looper.getMainLooper())
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }

    /**
     * Registers the "cf_net_extension" handler first, then subscribes to ProxyManager so
     * running-state changes reach onProxyRunningChanged.
     */
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "cf_net_extension")
        channel.setMethodCallHandler(this)
        
        // 初始化代理管理器
        proxyManager = ProxyManager(flutterPluginBinding.applicationContext)
        proxyManager?.setStatusListener(this)
    }

    /**
     * Any method name other than these two gets notImplemented. startWebProxy answers true once
     * bindService is called; the override itself is applied later from onProxyRunningChanged.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        if (call.method == "getPlatformVersion") {
            result.success("Android ${android.os.Build.VERSION.RELEASE}")
            return
        }
        if(call.method == "startWebProxy") {
            proxyManager?.bindService()
            result.success(true)
            return;
        }
        result.notImplemented()
    }

    /**
     * Stops channel calls, unbinds, then clears the override directly instead of waiting for a
     * listener callback.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        proxyManager?.unbindService()
        clearProxy()
    }
    
    // 实现ProxyStatusListener接口
    override fun onProxyStatusChanged(status: ProxyStatus?) {
        CFBaseLogger.getInstance().infoWithTag("CfNetExtensionPlugin", "Proxy status updated: ${status?.isActive}")
    }
    
    /**
     * Address changes are only logged; only onProxyRunningChanged touches the WebView
     * configuration.
     */
    override fun onProxyAddressChanged(address: String) {
        CFBaseLogger.getInstance().infoWithTag("CfNetExtensionPlugin", "Proxy address changed: $address")
    }
    
    override fun onProxyRunningChanged(isRunning: Boolean) {
        // Each true rebuilds the override from the manager's current host and port; false removes
        // it.
        if(isRunning) {
            applyProxy()
        }else{
            clearProxy()
        }
    }
    
    @SuppressLint("RequiresFeature")
    fun clearProxy() {
        CFBaseLogger.getInstance().infoWithTag("CfNetExtensionPlugin", "Clearing WebView proxy configuration")
        // The feature check guards every ProxyController call, which is why the RequiresFeature
        // lint is suppressed.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            try {
                // Clearing completes asynchronously; only exceptions thrown synchronously reach
                // the catch below.
                ProxyController.getInstance().clearProxyOverride(mainExecutor) {
                    CFBaseLogger.getInstance().infoWithTag("CfNetExtensionPlugin", "WebView proxy configuration cleared")
                }
            } catch (e: Exception) {
                CFBaseLogger.getInstance().errorWithTag("CfNetExtensionPlugin", "Failed to clear WebView proxy: $e")
            }
        } else {
            CFBaseLogger.getInstance().warningWithTag("CfNetExtensionPlugin", "WebView proxy override not supported")
        }
    }
    
    @SuppressLint("RequiresFeature", "WebViewApiAvailability")
    fun applyProxy() {
        if (!WebViewFeature.isFeatureSupported(WebViewFeature.PROXY_OVERRIDE)) {
            // getCurrentWebViewPackage exists only from API 26, so older devices log null package
            // details.
            val webview = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                android.webkit.WebView.getCurrentWebViewPackage()
            } else {
                null
            }
            CFBaseLogger.getInstance().warningWithTag("CfNetExtensionPlugin", "WebView proxy override not supported， webview: ${webview?.packageName}, ver: ${webview?.versionName}")
            return
        }
        val manager = proxyManager
        if(manager == null) {
            CFBaseLogger.getInstance().warningWithTag("CfNetExtensionPlugin", "Proxy manager not initialized")
            return
        }
        val proxyHost = manager.getHost()
        val proxyPort = manager.getPort()
        val proxyUrl = "$proxyHost:$proxyPort"
        CFBaseLogger.getInstance().infoWithTag("CfNetExtensionPlugin", "Configuring WebView proxy: $proxyUrl")
        try {
            // The scheme filters route http and https URLs to the proxy; addDirect("*") adds a
            // direct connection for every scheme as the last rule.
            val proxyConfig = ProxyConfig.Builder()
                .addProxyRule(proxyUrl, "http")
                .addProxyRule(proxyUrl, "https")
                .addDirect("*")
                .build()
            ProxyController.getInstance().setProxyOverride(proxyConfig, mainExecutor) {
                CFBaseLogger.getInstance().infoWithTag("CfNetExtensionPlugin", "WebView proxy configured successfully: $proxyUrl")
            }
        } catch (e: Exception) {
            CFBaseLogger.getInstance().errorWithTag("CfNetExtensionPlugin", "Failed to configure WebView proxy: $e")
        }
    }

    companion object
}
