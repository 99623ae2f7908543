/*
 * Each plugin is constructed and handed to the engine's plugin registry in the fixed order listed.
 * The engine attaches a plugin during its own add call, so each plugin's onAttachedToEngine runs
 * in that order, before the next plugin is created. Registration is best effort: a failure in one
 * plugin is caught and logged with its class name and stack trace, and the list goes on. The class
 * is kept from shrinking, and it has no instances.
 */
package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

/**
 * Registers every Flutter plugin of the app with an engine. FlutterActivity's
 * configureFlutterEngine finds this class by name and calls registerWith.
 */
@Keep
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    /**
     * The constructor is private so that no instance exists and everything stays static.
     */
    private GeneratedPluginRegistrant() {
    }

    /**
     * Every plugin is built with its no-argument constructor before add is entered. A constructor
     * that throws is outside add's try, so it stops every plugin listed after it.
     */
    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        add(flutterEngine, new amap.plugin.AmapPlugin());
        add(flutterEngine, new app.anythink.AnythinkInitPlugin());
        add(flutterEngine, new app.anim.CfGoogleMapPlugin());
        add(flutterEngine, new app.apm.CfApmPlugin());
        add(flutterEngine, new app.bridge.LifecyclePlugin());
        add(flutterEngine, new app.bugly.BuglyPlugin());
        add(flutterEngine, new app.channel.PlatformVersionPlugin());
        add(flutterEngine, new app.devicerecord.DeviceRecordPlugin());
        add(flutterEngine, new app.launch.LaunchManagePlugin());
        add(flutterEngine, new app.platform.CfSopPlugin());
        add(flutterEngine, new app.push.PushPlugin());
        add(flutterEngine, new app.renririo.RenriRioPlugin());
        add(flutterEngine, new app.screenshot.ScreenshotPlugin());
        add(flutterEngine, new app.tencent.login.TencentLoginPlugin());
        add(flutterEngine, new app.upgrade.UpgradePlugin());
        add(flutterEngine, new app.usage.channel.AppUsagePlugin());
        add(flutterEngine, new brareren.BrareRenPlugin());
        add(flutterEngine, new brimetor.top.cf_net.CfNetPlugin());
        add(flutterEngine, new cf.base.mmkv.CfBaseMmkvPlugin());
        add(flutterEngine, new cf.upload.CfUploadPlugin());
        add(flutterEngine, new com.brimetor.cf_device_checker.CheckerPlugin());
        add(flutterEngine, new com.brimetor.cf_login_wechat.CfLoginWechatPlugin());
        add(flutterEngine, new com.example.cf_as_juliang_platform.CfAsJuliangPlatformPlugin());
        add(flutterEngine, new deviceinfo.plugin.DeviceInfoPlugin());
        add(flutterEngine, new flutter.plugin.CfmidPlugin());
        add(flutterEngine, new galvotec.ContinuousLocationPlugin());
        add(flutterEngine, new onlineconfig.OnlineConfigPlugin());
        add(flutterEngine, new pay2.PayPlugin());
        add(flutterEngine, new plugin3.UikitPlugin());
        add(flutterEngine, new pub.brimetor.top.cf_ali_pay.CfAliPayPlugin());
        add(flutterEngine, new pub.brimetor.top.cf_wechat_pay.CfWechatPayPlugin());
        add(flutterEngine, new push.ImPushPlugin());
        add(flutterEngine, new recordplugin.RecordPlugin());
        add(flutterEngine, new tencent.TencentPlugin());
        add(flutterEngine, new top.brimetor.cf_base_analysis.CFAnalysisPlugin());
        add(flutterEngine, new top.brimetor.cf_base_deviceinfo.CfBaseDeviceinfoPlugin());
        add(flutterEngine, new top.brimetor.cf_base_log.CFBaseLogPlugin());
        add(flutterEngine, new top.brimetor.cf_mapview.CfMapviewPlugin());
        add(flutterEngine, new top.brimetor.cf_net_extension.CfNetExtensionPlugin());
        add(flutterEngine, new top.brimetor.cf_oaid.CfOaidPlugin());
        add(flutterEngine, new top.brimetor.cf_share.CFSharePlugin());
        add(flutterEngine, new top.brimetor.cf_tencent.CfTencentPlugin());
        add(flutterEngine, new top.brimetor.cf_wechat.WechatPlugin());
    }

    /** A plugin that fails to attach is logged and skipped, so the others still register. */
    private static void add(FlutterEngine flutterEngine, FlutterPlugin plugin) {
        // Only Exception is caught, so an Error thrown while attaching still escapes and ends
        // registration.
        try {
            flutterEngine.getPlugins().add(plugin);
        } catch (Exception e) {
            // The plugin's fully qualified class name goes into the log with the exception, so the
            // skipped plugin can be found.
            Log.e(TAG, "Error registering plugin " + plugin.getClass().getName(), e);
        }
    }
}
