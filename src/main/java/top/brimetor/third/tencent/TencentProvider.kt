/*
 * Provides QQ login, sharing, chat and group-join through a d instance built from the "tencent"
 * config section. login and share hand a listener to d and keep it in qqListener or qzoneListener.
 * onActivityResult passes matching results to d.r with that listener and then clears it, and
 * onRelease cancels whatever is still pending. sendChat and joinGroup skip d and start an intent
 * directly. canHandle stays false until initTencent has run, either from onInit in debug builds or
 * from initAuth.
 */
package top.brimetor.third.tencent

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import callbacks.LoginCallback
import callbacks.ShareListener
import config.AppConfig
import environment.AppEnvironment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import oa.c
import oa.d
import oa.e
import org.json.JSONObject
import platform.SocialsPlatform
import socials.LoginResult
import socials.ShareData
import socials.ShareResult
import top.brimetor.base.socials.SocialsProvider

class TencentProvider: SocialsProvider() {

    private var tencent: d? = null

    /**
     * Pending login listener, kept only while a result through onActivityResult is still expected.
     */
    private var qqListener: c? = null
    /**
     * Pending share listener; share stores it here whatever the platform.
     */
    private var qzoneListener: ShareListener? = null

    override fun getOrder(): Int = 0

    override fun onInit(app: AppEnvironment, debug: Boolean) {
        super.onInit(app, debug)
        if (debug) {
            initTencent(app)
        }
    }

    override fun initAuth(app: AppEnvironment) {
        initTencent(app)
    }

    fun initTencent(app: AppEnvironment) {
        // A missing section falls back to an empty JSONObject, so it is read the same way as a
        // missing appId key.
        val appId = (AppConfig.config.section("tencent") ?: JSONObject())
            .optString("appId") ?: ""
        d.u(true)
        // The authority is the package name plus ".fileprovider", e.g. com.example.app gives
        // com.example.app.fileprovider.
        tencent = d.f(appId, app, app.packageName + ".fileprovider")
    }

    override fun canHandle(app: AppEnvironment): Boolean {
        // False while tencent is null, so login and share fail fast before initialization.
        return tencent?.l(app) ?: false
    }

    override fun checkApp(app: AppEnvironment): Boolean {
        // Launching QQ is a side effect of this check: the result is true only when a launch
        // intent exists and startActivity did not throw.
        return runCatching {
            app.packageManager.getLaunchIntentForPackage("com.tencent.mobileqq")?.apply {
                app.startActivity(this)
            } != null
        }.getOrDefault(false)
    }

    override fun getPlatform(): SocialsPlatform = SocialsPlatform.QQ

    override fun login(activity: Activity?, callback: (LoginResult?) -> Unit) {
        val loginCallback = LoginCallback(callback)
        // Without an activity or an initialized d, the callback completes with null right away.
        if (activity == null || !canHandle(AppEnvironment.current) ) {
            loginCallback.complete(null)
            return
        }
        val listener = object : c {
            override fun b(uiError: e?) {
                loginCallback.complete(null)
            }

            override fun c(response: Any?) {
                val response = response as? JSONObject ?: return
                // The response is passed to j and s before m() decides whether login goes on.
                tencent?.j(response)
                tencent?.s(response)
                if (tencent != null && tencent?.m() == true) {
                    // The token from the response's "access_token" key is stored on loginCallback
                    // before the follow-up call.
                    loginCallback.updateAccessToken(response.optString("access_token"))
                    val token = tencent!!.i()
                    // loginCallback is passed to k on the object built from the activity and the
                    // token from i().
                    z9.a(activity, token).k(loginCallback)
                } else {
                    loginCallback.complete(null)
                }
            }

            override fun onCancel() {
                loginCallback.onCancel()
            }

            override fun a(code: Int) {}
        }
        // A null tencent maps to -1, which falls into the failure branch below.
        val resultCode = tencent?.p(activity, "all", listener) ?: -1
        // Only 0 or 1 keeps the listener for onActivityResult; any other code completes with null.
        if (resultCode == 0 || resultCode == 1) {
            qqListener = listener
        } else {
            loginCallback.complete(null)
        }
    }

    override fun share(
        activity: Activity?,
        data: ShareData,
        socialsPlatform: SocialsPlatform,
        callback: (ShareResult?) -> Unit
    ) {
        // Checks and Bundle building run on Dispatchers.Default from a main-scope coroutine, and
        // each early return completes the listener with null.
        MainScope().launch(Dispatchers.Default) {
            val t = tencent
            val listener = ShareListener(callback)
            if (activity == null) {
                listener.complete(null)
                return@launch
            }
            if (!canHandle(AppEnvironment.current) || t == null) {
                listener.complete(null)
                return@launch
            }
            // getPlatform returns QQ here, so only d.o is consulted, and it must return true for
            // sharing to go on; for the same reason cflag below is 2.
            if (this@TencentProvider.getPlatform() == SocialsPlatform.QQ && !d.o(AppEnvironment.current) ||
                this@TencentProvider.getPlatform() == SocialsPlatform.QZONE && !d.n(AppEnvironment.current)) {
                listener.complete(null)
                return@launch
            }
            val param = Bundle()
            when(data.type) {
                // Image share
                1 -> {
                    // The "http" prefix also matches https URLs, which go under imageUrl; any
                    // other non-null string is treated as a local path.
                    if (data.image?.startsWith("http") == true) {
                        param.putString(
                            "imageUrl",
                            data.image
                        )
                    } else if (data.image != null) {
                        param.putString("imageLocalUrl", data.image)
                    } else {
                        // With no image string, the path from createImageFile is used if it
                        // returns one; otherwise no image key is set.
                        val image = data.createImageFile(AppEnvironment.current)
                        if (image != null) {
                            param.putString(
                                "imageLocalUrl",
                                image
                            )
                        }
                    }
                    param.putInt(
                        "req_type",
                        5
                    )
                }
                // Link share
                2, 0 -> {
                    // A blank or null title falls back to content, and the change is written back
                    // into data.
                    if (data.title.isNullOrBlank()) {
                        data.title = data.content
                    }
                    param.putInt(
                        "req_type",
                        1
                    )
                    param.putString("title", data.title)
                    param.putString("summary", data.summary)
                    // A null url is replaced by the fixed homepage link, so targetUrl is always
                    // set.
                    param.putString(
                        "targetUrl",
                        data.url ?: "https://www.homepage.example"
                    )
                    // The thumb follows the same order as the image case: remote URL, then local
                    // path, then a generated thumb file.
                    if (data.thumb != null && data.thumb?.startsWith("http") == true) {
                        param.putString(
                            "imageUrl",
                            data.thumb
                        )
                    } else if (data.thumb != null) {
                        param.putString(
                            "imageLocalUrl",
                            data.thumb
                        )
                    } else {
                        data.createThumbFile(AppEnvironment.current)?.let {
                            param.putString(
                                "imageLocalUrl",
                                it
                            )
                        }
                    }
                }
                else -> {}
            }
            // Only a type other than 0, 1 or 2 leaves the Bundle empty, since the other branches
            // always put req_type; e.g. type 3 completes with null.
            if (param.isEmpty) {
                listener.complete(null)
                return@launch
            }
            if (this@TencentProvider.getPlatform() == SocialsPlatform.QZONE) {
                param.putInt("cflag", 1)
            } else {
                param.putInt("cflag", 2)
            }
            t.x(activity, param, listener)
            // Stored after t.x so onActivityResult can route the share result back to this
            // listener.
            qzoneListener = listener
        }
    }

    override fun sendChat(activity: Activity?, chatStr: String): Boolean {
        val i = Intent(Intent.ACTION_VIEW)
            .let {
                it.data =
                    Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$chatStr")
                it
            }
        // Any exception from startActivity, such as no app handling the URI, returns false.
        return try {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only when falling back to AppEnvironment.current.
            if (activity == null) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            (activity ?: AppEnvironment.current).startActivity(i)
            true
        } catch (ignored: Exception) {
            false
        }
    }

    override fun joinGroup(activity: Activity?, joinStr: String): Boolean {
        val intent = Intent()
        return try {
            // joinStr is appended unencoded as the value of k inside the already percent-encoded
            // inner url.
            intent.data =
                Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D$joinStr")
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            (activity ?: AppEnvironment.current).startActivity(intent)
            true
        } catch (ignored: Exception) {
            false
        }
    }

    override fun onActivityResult(
        activity: Activity?,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Request codes are split between the two listeners as the inline comments mark; any other
        // code, or a code with no pending listener, returns false.
        when (requestCode) {
            // Results for the login listener
            11101, 10102 -> {
                if (qqListener != null) {
                    // The listener is cleared after d.r, so one stored listener receives at most
                    // one result through this path.
                    return d.r(requestCode, resultCode, data, qqListener!!).also {
                        qqListener = null
                    }
                }
            }
            // Results for the share listener
            10103, 10104 -> {
                if (qzoneListener != null) {
                    return d.r(requestCode, resultCode, data, qzoneListener!!).also {
                        qzoneListener = null
                    }
                }
            }
            else -> {}
        }
        return false

    }

    override fun onRelease() {
        // Each pending listener gets onCancel before its reference is dropped, so a released
        // provider holds no listener.
        if (qqListener != null) {
            qqListener?.onCancel()
            qqListener = null
        }
        if (qzoneListener != null) {
            qzoneListener?.onCancel()
            qzoneListener = null
        }
    }

    companion object

}
