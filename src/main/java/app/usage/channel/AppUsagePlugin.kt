package app.usage.channel

import com.brimetor.app_usage.lockscreen.LockChannelHandler
import background.EngineRegistry
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/**
 * <p>Title: AppUsagePlugin</p>
 * <p>Description: 应用使用插件入口</p>
 * <p>这是 Flutter 插件的入口点，负责管理应用使用统计功能。</p>
 *
 * <p>实现以下接口：</p>
 * <ul>
 *   <li>{@link FlutterPlugin}: 插件生命周期管理</li>
 *   <li>{@link ActivityAware}: Activity 绑定管理</li>
 * </ul>
 *
 * <p>主要职责：</p>
 * <ul>
 *   <li>初始化应用使用统计功能</li>
 *   <li>注册方法通道</li>
 *   <li>管理 Flutter 引擎注册</li>
 * </ul>
 */
public class AppUsagePlugin : FlutterPlugin, ActivityAware {

    /**
     * 插件附加到 FlutterEngine 时调用。
     * 此时 Activity 可能尚未就绪，因此只初始化不依赖 Activity 的组件。
     *
     * @param flutterPluginBinding 插件绑定信息，包含 BinaryMessenger 和 Context
     */
    public override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // Each engine gets its own "app_usage" channel, keyed by messenger identity. Attaching the
        // same messenger again creates nothing new and only makes sure the executor is alive.
        AppUseChannel.attachMessenger(flutterPluginBinding.getBinaryMessenger())
        // 注册锁屏通道
        LockChannelHandler.registerMessenger(flutterPluginBinding.getBinaryMessenger())
        // 提前保存 ApplicationContext 引用
        AppUseChannel.attachToContext(flutterPluginBinding.getApplicationContext())
        LockChannelHandler.setContext(flutterPluginBinding.getApplicationContext())
        // Registration comes after the channels and the application context are in place for this
        // engine.
        EngineRegistry.registerEngine(flutterPluginBinding.getFlutterEngine())
    }

    /**
     * 插件从 FlutterEngine 分离时调用。
     *
     * @param binding 插件绑定信息
     */
    public override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // 此方法会在 FlutterEngine 销毁时调用
        AppUseChannel.detachEngine(binding.getBinaryMessenger())
        // 卸载锁屏通道
        LockChannelHandler.unregisterMessenger(binding.getBinaryMessenger())
        // After the last messenger is removed, detachEngine also clears the shared context and
        // shuts the executor down. A later attach recreates the executor, but the context comes
        // back only through attachToContext.
        EngineRegistry.unregisterEngine(binding.getFlutterEngine())
    }

    /**
     * 插件附加到 Activity 时调用。
     *
     * @param binding Activity 绑定信息
     */
    public override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // 暂无操作
    }

    /**
     * 从配置变更导致 Activity 重建时调用。
     *
     * @param binding Activity 绑定信息
     */
    public override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // 暂无操作
    }

    /**
     * 插件从 Activity 分离时调用。
     */
    public override fun onDetachedFromActivity() {
        // 暂无操作
    }

    /**
     * 从配置变更导致 Activity 分离时调用。
     */
    public override fun onDetachedFromActivityForConfigChanges() {
        // 暂无操作
    }
}
