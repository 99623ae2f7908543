package com.fenlavo.near.startup

import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import brimetor.top.cf_contin_loca.CFGpsManager
import brimetor.top.cf_contin_loca.CFLocationService2
import com.google.gson.Gson
import com.fenlavo.near.R
import com.fenlavo.near.appwidget.base.AppWidget
import com.fenlavo.near.appwidget.distance.DistanceAppWidgetProvider
import com.fenlavo.near.gps.GpsStateReceiver
import com.fenlavo.near.track.TrackUploader
import com.fenlavo.near.utils.ResUtil
import com.fenlavo.near.utils.logAppStateInfo
import com.fenlavo.near.utils.logLocationDebug
import com.tencent.mmkv.MMKV
import galvotec.LocationCallback
import galvotec.CFLocationNotifyData
import lifecycle.LifecycleCallbacks
import event.LocationEvent
import galvovel.GalvoVel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.fenlavo.near.utils.AuthStore
import top.brimetor.App
import top.brimetor.cf_base_log.CFBaseLogger

/**
 * Starts continuous location at onReady, saves the last fix, and forwards fixes to the Flutter
 * side only while the app is in the foreground.
 */
class LocationService : LifecycleCallbacks {


    private lateinit var mContext: Context

    /**
     * Multi-process mode lets the app's other processes read the last fix. It is lazy, so the
     * store opens on the first fix.
     */
    private val locationStore: MMKV by lazy {
        MMKV.mmkvWithID("device.location", MMKV.MULTI_PROCESS_MODE)
    }

    /**
     * Runs on the main thread. Events from the bus go through the same main-process and foreground
     * checks as direct fixes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLocationEvent(event: LocationEvent) {
        sendLocationBroadcast(event.location)
    }


    override fun onAttach(app: Application) {
        mContext = app
        // Registered in onAttach, before onReady, so events posted during startup are still
        // delivered.
        EventBus.getDefault().register(this)
    }


    override fun onReady(app: Application) {
        CFGpsManager.getInstance().initialize(app)
        val appRunningTip =
            ResUtil.getStringFromContext(app, R.string.app_is_running_please_not_shutdown)
        val notifyData = CFLocationNotifyData(
            R.mipmap.ic_logo, 1, "Lookus", appRunningTip,
            "com.fenlavo.near"
        )
        // 定位回调
        val locationCallback: LocationCallback = object : LocationCallback {
            override fun onLocation(location: Location) {
                logLocationDebug(
                    "定位成功:${location.latitude},${location.longitude}${location.accuracy} locationType:${location.provider}"
                )
                // Only latitude and longitude are stored; accuracy and provider are just logged.
                locationStore.encode("lat", location.latitude)
                locationStore.encode("lon", location.longitude)
                sendLocationBroadcast(location)
                // 上传位置跟踪
                TrackUploader.uploadLocation(location)
                // 更新距离组件
                runCatching { AppWidget.sendRefreshBroadcast(app, DistanceAppWidgetProvider::class.java, true) }
            }

            // Location runs only when the user is matched and locationSet is not 0.
            override fun isEnabled(): Boolean {
                val authStore = AuthStore.instance
                CFBaseLogger.getInstance().logInfo("开启定位:判断是否匹配:${authStore.isMatch()}")
                return authStore.isMatch() && authStore.getLocationSet() != 0
            }

            override fun onStop() {
            }
        }
        CFLocationService2.service
            .launch(app, notifyData, locationCallback, true)
        //监听GPS状态
        CFGpsManager.getInstance().register()
        GpsStateReceiver.register(app)
        GalvoVel.startLocationService(app)
    }


    /**
     * Sends only from the main process and only while in the foreground; otherwise the fix is
     * dropped without sending.
     */
    private fun sendLocationBroadcast(location: Location) {
        if (!App.isMainProcess()) {
            return
        }
        // 1 表示应用在前台
        if (CFGpsManager.getInstance().lifecycleState != 1) {
            logAppStateInfo("GpsManagerSettings", "应用在后台,不传入 Flutter")
            return
        }
        val intent = Intent("near.app.action.location")
        // setPackage keeps the intent inside this app, and the permission string below limits it
        // to receivers that hold that permission.
        intent.setPackage(App.getApp().packageName)
        val data = mapOf(
            "latitude" to location.latitude,
            "longitude" to location.longitude,
        )
        intent.putExtra("data", Gson().toJson(data))

        // 发送有序广播
        mContext.sendOrderedBroadcast(
            intent,
            "${mContext.packageName}.location.permission"
        )
    }

    companion object
}
