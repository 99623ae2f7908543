/*
 * Keeps a static reference to the foreground Android activity and sets up the native channel
 * objects for Flutter. On engine attach it registers for activity lifecycle callbacks, passes a
 * new AdEventListener to ScreenshotNtvApi.setUp and stores a ScreenshotNtvFlutterListener on the
 * same messenger. The callbacks then set or clear the shared activity that getActivity returns.
 */
package app.screenshot

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import unnamed.ScreenshotNtvApi
import unnamed.ScreenshotNtvFlutterListener

class ScreenshotPlugin : FlutterPlugin, ActivityAware, Application.ActivityLifecycleCallbacks {

    private var channelHandler: AdEventListener? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val context = binding.applicationContext
        // Callbacks are registered only when the application context is an Application; otherwise
        // the activity field stays null.
        if (context is Application) {
            context.registerActivityLifecycleCallbacks(this)
        }

        val adEventListener = AdEventListener()

        val messenger: BinaryMessenger = binding.binaryMessenger
        ScreenshotNtvApi.setUp(messenger, adEventListener)
        channelHandler = adEventListener
        screenshotNtvFlutterListener = ScreenshotNtvFlutterListener(binding.binaryMessenger)
    }

    companion object {
        // Tracks the activity currently in the foreground; cleared when it pauses, stops or is destroyed.
        @SuppressLint("StaticFieldLeak")
        private var activity: Activity? = null

        /**
         * Set in onAttachedToEngine; reading it before then throws
         * UninitializedPropertyAccessException, and each later attach replaces it.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var screenshotNtvFlutterListener: ScreenshotNtvFlutterListener

        /**
         * Returns null between any pause, or a stop of the stored activity, and the next create,
         * start or resume, so callers
         * must handle null.
         */
        fun getActivity(): Activity? {
            return activity
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channelHandler?.dispose()
        // Clearing the field makes a repeated detach skip dispose.
        channelHandler = null
    }

    /**
     * The activity binding is unused; the activity comes only from the lifecycle callbacks.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {}

    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {}

    override fun onDetachedFromActivity() {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Companion.activity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        Companion.activity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        Companion.activity = activity
    }

    /**
     * Any pause clears the field, while stop and destroy check identity first. Switching from A to
     * B: A pauses (null), B is created, started and resumed (B), then A stops and B is kept.
     */
    override fun onActivityPaused(activity: Activity) {
        Companion.activity = null
    }

    override fun onActivityStopped(activity: Activity) {
        if (Companion.activity === activity) {
            Companion.activity = null
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (Companion.activity === activity) {
            Companion.activity = null
        }
    }
}
