package com.fenlavo.near.startup

import android.app.Application
import android.content.Context
import brimetor.top.cf_device_record.kotlin.CFDRManager
import brimetor.top.cf_device_record.kotlin.RecordFilter
import com.fenlavo.near.R
import com.fenlavo.near.utils.ResUtil
import app.data.DataLoader
import app.data.ErrorCallback
import lifecycle.LifecycleCallbacks
import model.KeyDataPair
import app.settings.AppLogger
import com.fenlavo.near.utils.AuthStore
import top.brimetor.cf_base_log.CFBaseLogger
import records.RecordUploader

/**
 * Connects the app lifecycle to the device record manager and acts as the filter that decides
 * whether records may be uploaded.
 */
class CfdrLifecycleCallbacks : LifecycleCallbacks, RecordFilter {

    private var context: Context? = null

    override fun onAttach(app: Application) {
        context = app
    }

    override fun onCreate(app: Application) {

    }

    /**
     * This instance is passed as the RecordFilter, so accept gates every upload made through this
     * listener.
     */
    override fun onReady(app: Application) {
        CFDRManager.getInstance().init(app)
        CFDRManager.getInstance().setUploadListener(object : DataLoader {
            override fun loadData(callback: ErrorCallback, dataModels: List<KeyDataPair>) {
                RecordUploader.uploadRecords(dataModels, callback)
            }
        }, this)
        CFBaseLogger.getInstance().debugWithTag("CFDRManager", "start background Schedule")
    }

    override fun onForeground(app: Application) {
        AppLogger.logDebug("CFDRManagerSettings", "应用回到前台")
        // Type 2 records the return to the foreground; onBackground uses type 3.
        CFDRManager.getInstance().addRecord(
            2,
            ResUtil.getStringFromContext(app, R.string.partner_open_the_lookus)
        )
    }

    override fun onBackground(app: Application) {
        AppLogger.logDebug("CFDRManagerSettings", "应用退到后台")
        CFDRManager.getInstance().addRecord(
            3,
            ResUtil.getStringFromContext(app, R.string.partner_close_the_lookus)
        )
    }

    /**
     * The type is ignored, so every record type gets the same match check.
     */
    override fun accept(type: Int): Boolean {
        // 如果未关联用户,则不允许上传数据
        return AuthStore.instance.isMatch()
    }

    companion object
}
