/*
 * Base for social-platform integrations in which every capability declines by default: it returns
 * false, passes unknown() results straight to callbacks, and does nothing on release, so
 * subclasses override only what their platform supports. The privacy hook registers the provider
 * with SocialsManager under getPlatform(), whatever the agree value.
 */
package top.brimetor.base.socials

import android.app.Activity
import android.content.Intent
import environment.AppEnvironment
import platform.SocialsManager
import platform.SocialsPlatform
import socialsdata.PayResult
import socialsdata.ShareData
import socialsdata.ShareResult
import socialsdata.SocialsResult
import top.brimetor.App
import top.brimetor.base.privacy.PrivacyInitiator

abstract class SocialsProvider : PrivacyInitiator {
    open fun sendChat(activity: Activity?, chatStr: String): Boolean {
        return false
    }

    open fun joinGroup(activity: Activity?, joinStr: String): Boolean {
        return false
    }

    open fun checkApp(app: AppEnvironment): Boolean {
        return false
    }

    open fun canHandle(app: AppEnvironment): Boolean {
        return false
    }

    open fun onRelease() {

    }

    abstract fun getPlatform(): SocialsPlatform

    /**
     * The default calls the callback synchronously with SocialsResult.unknown(), before login
     * returns.
     */
    open fun login(activity: Activity?, callback: (SocialsResult) -> Unit) {
        callback.invoke(SocialsResult.unknown())
    }

    open fun share(
        activity: Activity?,
        data: ShareData,
        socialsPlatform: SocialsPlatform,
        callback: (ShareResult) -> Unit
    ) {
        callback.invoke(ShareResult.unknown())
    }

    open fun pay(activity: Activity?, payString: String, callback: (PayResult) -> Unit) {
        callback.invoke(PayResult.unknown())
    }

    /**
     * The default returns false for every request code, leaving the result to other handlers.
     */
    open fun onActivityResult(
        activity: Activity?,
        reqCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        return false
    }

    fun isEnabledForProcess(process: String, privacyAgreed: Boolean): Boolean {
        return privacyAgreed
    }

    override fun updatePrivacyAgreement(app: App, agree: Boolean) {
        // getPlatform() is called at registration time, so it must already return a valid platform
        // whenever consent is updated.
        SocialsManager.register(getPlatform(), this)
    }
}
