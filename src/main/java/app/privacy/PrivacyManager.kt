/*
 * Finds PrivacyInitiator classes listed in the application's manifest metadata and delays their
 * initialize calls until the user accepts the privacy terms. init must run first, because it sets
 * appInstance and queues the initiators. onPrivacyAgree then records consent in PrivacySettings,
 * starts the app, flushes PendingTasks and initializes the queued initiators.
 */
package app.privacy

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.util.Log
import app.settings.PrivacySettings
import top.brimetor.App
import top.brimetor.base.privacy.PrivacyInitiator

object PrivacyManager {
    @SuppressLint("StaticFieldLeak")
    lateinit var appInstance: App

    val initiatorSet by lazy { mutableSetOf<PrivacyInitiator>() }
    val initiatorMap by lazy { mutableMapOf<String, PrivacyInitiator>() }

    fun init(app: App) {
        this.appInstance = app
        val info = appInstance.packageManager.getApplicationInfo(appInstance.packageName, PackageManager.GET_META_DATA)
        val metaData = info.metaData
        metaData.keySet().forEach { key ->
            val value = metaData[key]
            // The metadata key is used as the class name. The value only has to contain
            // "PrivacyInitiator", in any letter case.
            if (value is String && value.contains("PrivacyInitiator", true)) {
                try {
                    // newInstance needs a public no-argument constructor.
                    val clazz = Class.forName(key).asSubclass(PrivacyInitiator::class.java).newInstance()
                    if (clazz.shouldInitialize(App.processName(), App.isMainProcess())) {
                        Log.d("PrivacyManager", "found initiator $key")
                        if (!initiatorMap.containsKey(key)) {
                            initiatorMap[key] = clazz
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure for one key is logged and that key is skipped, so the other keys
                    // are still read. Such failures include a missing class, a class that is not a
                    // PrivacyInitiator, or a constructor that throws.
                    Log.e("PrivacyManager", "init initiator failed with ", e)
                }
            }
        }
        // Sorted by order from highest to lowest, so orders 1, 5 and 3 run as 5, 3, 1. Every
        // initiator is told the current agreement state. Initiators are queued for later only when
        // consent has not been given yet.
        initiatorMap.values.sortedWith { o1, o2 -> o2.order.compareTo(o1.order) }.forEach {
            it.updatePrivacyAgreement(app, isPrivacyAgreed)
            if (!isPrivacyAgreed) initiatorSet += it
        }
    }

    fun onPrivacyAgree() {
        // The flag is set before bootstrap and flush run, so any of that code that reads
        // isPrivacyAgreed sees true.
        PrivacySettings.privacyAgreed = true
        App.getApp().onBootstrap()
        PendingTasks.flush()
        // Uses the same order as init. An initiator that throws is logged, and the ones after it
        // still run.
        initiatorSet.sortedWith { o1, o2 -> o2.order.compareTo(o1.order) }.forEach {
            try {
                it.initialize(appInstance)
            } catch (e: Throwable) {
                Log.e("PrivacyManager", "init onPrivacyAgree failed with ", e)
            }
        }
        // Clearing the set means a second call does not initialize these initiators again.
        initiatorSet.clear()
    }

    val isPrivacyAgreed: Boolean get() = PrivacySettings.privacyAgreed
}
