/*
 * Holds the single SDK client and drives QQ login and sharing, reporting outcomes to a
 * lock-guarded list of ShareCallback objects. initTencent has to run first; until then login sends
 * a failure event to the callbacks and share reports an error through its listener. login and
 * share each start an SDK request and keep its listener in a field, and handleActivityResult later
 * passes the returned activity result to that listener and clears it. cancelPendingListeners
 * cancels whatever listener is still pending.
 */
package top.brimetor.cf_tencent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import callback.ShareCallback
import com.tencent.connect.UnionInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import top.brimetor.cf_base_log.CFBaseLogger
import top.brimetor.cf_tencent.model.CFTencentShareData
import top.brimetor.cf_tencent.model.ShareEvents

internal object TencentInstance {
    val instance: TencentInstance get() = this
    /**
     * Assigned only by initTencent; null until then.
     */
    var tencent: Tencent? = null // qq
        private set
    /**
     * Pending login listener, set only when the SDK accepts the login call and cleared once its
     * result is handled.
     */
    private var loginListener: IUiListener? = null
    private var shareListener: ShareUiListener? = null
    /**
     * Each method here that touches the list holds synchronized(callbacks); dispatch loops run
     * over a copy from snapshotCallbacks.
     */
    val callbacks = mutableListOf<ShareCallback>()

     fun addCallback(callback: ShareCallback) {
        synchronized(callbacks) {
            callbacks.add(callback)
        }
    }

     /**
      * The copy means a callback added or removed during dispatch changes the list but not the
      * loop over the copy.
      */
     fun snapshotCallbacks(): List<ShareCallback> {
        return synchronized(callbacks) { callbacks.toList() }
    }

     fun removeCallback(callback: ShareCallback) {
        synchronized(callbacks) {
            callbacks.remove(callback)
        }
    }
     /**
      * Reports a cancel through each pending listener, then drops it, so a later activity result
      * for that request returns false.
      */
     fun cancelPendingListeners() {
        loginListener?.let {
            it.onCancel()
            loginListener = null
        }
        shareListener?.let {
            it.onCancel()
            shareListener = null
        }
    }

    /**
     * Returns false for an unknown request code or when no matching listener is pending; otherwise
     * the SDK's answer is returned and the listener is cleared whatever it was, so each result is
     * delivered at most once.
     */
    fun handleActivityResult(requestCode: Int, responseCode: Int, data: Intent?): Boolean {
        return when (requestCode) {
            // 登录回调
            11101, 10102 -> {
                val listener = loginListener ?: return false
                val handled = Tencent.onActivityResultData(requestCode, responseCode, data, listener)
                loginListener = null
                handled
            }
            // 分享回调
            10103, 10104 -> {
                val listener = shareListener ?: return false
                val handled = Tencent.onActivityResultData(requestCode, responseCode, data, listener)
                shareListener = null
                handled
            }
            else -> false
        }
    }

    // region 初始化
    /** 初始化 */
     fun initTencent(context: Context, appId: String) {
        CFBaseLogger.getInstance().logWithTag("cf_tencent", "initTencent :$appId")
        // Later calls are ignored, so the first appId wins.
        if (tencent != null) {
            return
        }
        Tencent.setIsPermissionGranted(true)
        // The file provider authority comes from the package name, e.g. com.example.app gives
        // com.example.app.fileprovider.
        tencent = Tencent.createInstance(
            appId, context,
            context.packageName + ".fileprovider"
        )
    }

     fun isQQInstalled(context: Context): Boolean {
        return tencent?.isQQInstalled(context) ?: false
    }
    // endregion

    // region 登录授权
    /** 授权 */
    fun login(activity: Activity) {
        CFBaseLogger.getInstance().logWithTag("cf_tencent", "开始授权登录qq，auth")
        val scope = "all"
        // Receives the union-ID result and turns it into events for the callbacks.
        val loginListener = AuthListener()
        if (tencent != null && isQQInstalled(activity)) {
            // Handles the login response first; on success it stores the session and then requests
            // the union ID with loginListener as the target.
            val listener = object : IUiListener {
                override fun onComplete(result: Any?) {
                    if (result !is JSONObject) {
                        return
                    }
                    tencent?.initSessionCache(result)
                    tencent?.saveSession(result)
                    //登录成功就设置openId、token和有效期
                    if (tencent != null && tencent!!.isSessionValid) {
                        loginListener.accessToken = result.optString("access_token")
                    } else {
                        loginListener.onError(null)
                        return
                    }
                    val unionInfo = UnionInfo(activity, tencent!!.qqToken)
                    unionInfo.getUnionId(loginListener)
                }

                override fun onError(uiError: UiError?) {
                    loginListener.onError(null)
                }

                override fun onCancel() {
                    loginListener.onCancel()
                }

                override fun onWarning(it: Int) {
                }
            }
            // A null client maps to -1, which falls into the error branch.
            val result = tencent?.login(activity, scope, listener) ?: -1
            // Only 0 or 1 keeps the listener for handleActivityResult; any other code reports
            // failure at once.
            if (result == 0 || result == 1) {
                this@TencentInstance.loginListener = listener
            } else {
                loginListener.onError(null)
            }
        } else {
            // With no client or no QQ app, every callback gets a failure event directly.
            synchronized(callbacks) {
                for (callback in this@TencentInstance.snapshotCallbacks()) {
                    callback.onEvent(
                        ShareEvents.ShareEvent.create(msg = "授权失败x")
                    )
                }
            }
        }
    }
    // endregion

    // region 分享写入
    /** QQ空间分享参数构建 */
    private suspend fun qzoneShareBuild(
        activity: Activity,
        params: Bundle,
        shareData: CFTencentShareData
    ) {
        //分享类型
        when (shareData.type) {
            //图片
            1,0 -> {
                // Types 0 and 1 both build an image post; the path goes in a one-element list, and
                // a null path just leaves that key out. Types other than 0, 1 and 2 add nothing.
                val path = shareData.getImagePath(activity)
                if (path != null) {
                    val list = ArrayList<String>()
                    list.add(path)
                    params.putStringArrayList("imageUrl", list)
                }
                params.putInt("req_type", 3)
                val text = shareData.text ?: ""
                params.putString("summary", text)
            }

            //网页链接
            2 -> {
                // A blank title falls back to the share text, and the shareData object itself is
                // updated.
                if (shareData.title.isNullOrBlank())
                    shareData.title = shareData.text
                params.putString("title", shareData.title)
                val url = shareData.url ?: "https://www.share.example"
                params.putString("targetUrl", url)
                params.putString("summary", shareData.description)
                val iconPath = shareData.getThumbPath(activity)
                if (iconPath != null) {
                    params.putString("imageLocalUrl", iconPath)
                }
            }
        }
    }

    /** QQ好友分享参数构建 */
    private suspend fun qchatShareBuild(
        activity: Activity,
        params: Bundle,
        shareData: CFTencentShareData
    ) {
        //分享类型
        when (shareData.type) {
            //图片
            1 -> {
                // Only types 1 and 2 are handled here; type 0 or any other type leaves the bundle
                // empty, which share turns into an error.
                val path = shareData.getImagePath(activity)
                if (path != null) {
                    params.putString("imageLocalUrl", path)
                }
                params.putInt("req_type", 5)
            }
            //网页链接
            2 -> {
                if (shareData.title.isNullOrBlank())
                    shareData.title = shareData.text
                params.putInt("req_type", 1)
                params.putString("title", shareData.title)
                val url = shareData.url ?: "https://www.share.example"
                params.putString("targetUrl", url)
                // 获取图片地址
                val iconPath = shareData.getThumbPath(activity)
                // The same thumbnail path goes under imageUrl here and imageLocalUrl below; a null
                // path skips each key.
                if (iconPath != null) {
                    params.putString("imageUrl", iconPath)
                }
                params.putString("summary", shareData.description)
                val iconLocalPath = shareData.getThumbPath(activity)
                if (iconLocalPath != null) {
                    params.putString("imageLocalUrl", iconLocalPath)
                }
            }
        }
    }
    // endregion

    // region 分享
    /** qq分享 */
     fun share(activity: Activity, shareData: CFTencentShareData, platform: SharePlatform) {
        CFBaseLogger.getInstance().logWithTag("cf_tencent", "发起qq分享")
        // Runs in a new MainScope coroutine on the main thread so the suspend builders can fetch
        // image paths before sending; share itself returns at once.
        MainScope().launch(Dispatchers.Main) {
            val tencent = this@TencentInstance.tencent

            //监听
            val listener = ShareUiListener()
            // Early failures report through the new listener before it is stored in shareListener,
            // so handleActivityResult never sees it.
            if (!isQQInstalled(activity) || tencent == null) {
                listener.onError(null)
                return@launch
            }
            //qq客户端支持对应的分享
            if (platform == SharePlatform.QChat &&
                !Tencent.isSupportShareToQQ(activity)
            ) {
                listener.onError(null)
                return@launch
            } else if (platform == SharePlatform.QZone && !Tencent.isSupportPushToQZone(activity)) {
                listener.onError(null)
                return@launch
            }

            //参数构建
            val bundle = Bundle()
            if (platform == SharePlatform.QZone) {
                qzoneShareBuild(activity, bundle, shareData)
            } else {
                qchatShareBuild(activity, bundle, shareData)
            }
            // An empty bundle means the share type matched no builder branch.
            if (bundle.isEmpty) {
                listener.onError(null)
                return@launch
            }
            // Stored before sending so handleActivityResult can route the result back to this
            // listener.
            shareListener = listener
            //发送参数
            if (platform == SharePlatform.QZone) {
                // Link shares (type 2) go through shareToQzone; image types use publishToQzone.
                if (shareData.type == 2) {
                    tencent.shareToQzone(activity, bundle, listener)
                } else {
                    tencent.publishToQzone(activity, bundle, listener)
                }
                listener.completeOnCancel = true
            } else if (platform == SharePlatform.QChat) {
                //单图，文本，url等信息
                tencent.shareToQQ(activity, bundle, listener)
                listener.completeOnCancel = true
            } else {
                // Reached only for a platform other than QZone or QChat; the stored listener gets
                // a cancel and is cleared.
                shareListener?.onCancel()
                shareListener = null
            }
        }
    }
    // endregion
}
