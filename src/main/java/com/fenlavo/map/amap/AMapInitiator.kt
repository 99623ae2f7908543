/*
 * Pushes the user's privacy consent into the AMap location and map SDKs when the privacy framework
 * calls this initiator. initialize marks both SDKs as shown and agreed. updatePrivacyAgreement
 * logs the choice, then either reuses initialize or sets every flag to false.
 */
package com.fenlavo.map.amap

import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import top.brimetor.App
import top.brimetor.base.privacy.PrivacyInitiator
import top.brimetor.cf_base_log.CFBaseLogger

class AMapInitiator : PrivacyInitiator {

    override fun initialize(app: App) {
        // 此处用于业务层传递用户已同意的信息给高德 SDK。
        AMapLocationClient.updatePrivacyAgree(app.applicationContext, true)
        AMapLocationClient.updatePrivacyShow(app.applicationContext, true, true)
        MapsInitializer.updatePrivacyShow(app.applicationContext, true, true)
        MapsInitializer.updatePrivacyAgree(app.applicationContext, true)
    }

    override fun updatePrivacyAgreement(app: App, agree: Boolean) {
        // SDK failures are logged here instead of thrown, so a failing SDK call never escapes
        // updatePrivacyAgreement.
        runCatching {
            CFBaseLogger.getInstance().infoWithTag("高德地图", "初始化 agree:$agree")
            if (agree) {
                // 用户已经同意合规政策
                initialize(app = app)
            } else {
                // Revoking consent makes the same four calls as initialize, with every flag false,
                // so both SDKs see the consent withdrawn.
                AMapLocationClient.updatePrivacyAgree(app.applicationContext, false)
                AMapLocationClient.updatePrivacyShow(app.applicationContext, false, false)
                MapsInitializer.updatePrivacyShow(app.applicationContext, false, false)
                MapsInitializer.updatePrivacyAgree(app.applicationContext, false)
            }
        }.onFailure {
            CFBaseLogger.getInstance().errorWithTag("高德地图", "初始化异常 $it")
        }
    }

    /**
     * A constant 100, reported through PrivacyInitiator.
     */
    override val order: Int
        get() = 100
}
