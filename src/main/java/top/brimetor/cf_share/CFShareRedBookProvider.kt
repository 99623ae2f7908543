/*
 * Routes Flutter method-channel calls whose names start with "red:" to the Xiaohongshu share SDK,
 * to register the app, check that it is installed, or share a note. Init answers the channel from
 * inside the SDK's register callback. A share call converts the channel arguments into CFShareData
 * off the main thread, checks that the installed app supports notes, then builds an XhsNote and
 * hands it to the SDK. Share outcomes, failures included, go back as a JSON CFShareResult through
 * result.success, so Dart reads the code field instead of catching a channel error.
 */
package top.brimetor.cf_share

import android.app.Activity
import android.content.Context
import android.util.Log
import app.manifest.ManifestConfig
import com.xingin.xhssharesdk.XhsShareSdkTools
import com.xingin.xhssharesdk.callback.XhsShareCallback
import com.xingin.xhssharesdk.callback.XhsShareRegisterCallback
import com.xingin.xhssharesdk.core.XhsShareSdk
import com.xingin.xhssharesdk.model.config.XhsShareGlobalConfig
import com.xingin.xhssharesdk.model.sharedata.XhsImageInfo
import com.xingin.xhssharesdk.model.sharedata.XhsImageResourceBean
import com.xingin.xhssharesdk.model.sharedata.XhsNote
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import top.brimetor.cf_share.models.CFShareData

object CFShareRedBookProvider {

    fun handleMethodCall(context: Context, activity: Activity?, call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "red:init") {
            // A missing key falls back to an empty string, so registerApp is still called, with an
            // empty key when nothing is configured.
            val appKey = ManifestConfig.getInstance().getString("redBook/android/appKey", "") ?: ""
            XhsShareSdk.registerApp( // 设置关键参数
                context, appKey,
                XhsShareGlobalConfig()
                    .setEnableLog(true)
                    .setClearCacheWhenShareComplete(true)
                    .setFileProviderAuthority(context.packageName + ".fileprovider")
                ,
                object : XhsShareRegisterCallback {
                    override fun onSuccess() {
                        Log.i("XhsShare_Sdk", "init success")
                        // The channel result is answered only here or in onError, so the Dart call
                        // stays pending until the SDK reports back.
                        result.success(true)
                    }

                    override fun onError(error: Int, message: String?, throwable: Exception?) {
                        Log.i("XhsShare_Sdk", "init fail:$message")
                        // Registration failures use result.error with the SDK's numeric code as a
                        // string, unlike share outcomes, which arrive as success payloads.
                        result.error(error.toString(), message ?: "", throwable?.message ?: "")
                    }
                })
        } else if (call.method == "red:share") {
            // The coroutine runs on Main, so the checks, the channel replies and the later SDK
            // calls stay on the main thread. Only the argument conversion is moved to IO.
            GlobalScope.launch(Dispatchers.Main) {
                val shareData = withContext(Dispatchers.IO) {
                    CFShareData.createFromV2(context, call.arguments as Map<String, Any>)
                }
                if (shareData == null) {
                    result.success(CFShareResult(CFShareResultCode.paramsErr, "参数为空").toJson())
                } else {
                    // Any nonzero check code is treated as an installed app too old to share
                    // notes.
                    if (XhsShareSdkTools.isSupportShareNote(context).checkResultCode != 0) {
                        result.success(CFShareResult(CFShareResultCode.notSupport, "小红书版本过低").toJson())
                    } else {
                        share(activity, shareData, 0, result)
                    }
                }
            }
        } else if (call.method == "red:isInstalled") {
            result.success(this.isInstalled(context))
        } else {
            result.notImplemented()
        }
    }

    fun isInstalled(context: Context): Boolean {
        return XhsShareSdkTools.isXhsInstalled(context)
    }

    /**
     * Turns CFShareData into an XhsNote and starts the share. It needs an activity for shareNote,
     * and without one it answers unKnow at once.
     */
    private fun share(
        activity: Activity?,
        cfShareData: CFShareData,
        type: Int?,
        result: MethodChannel.Result
    ) {

        if (activity == null) {
            result.success(CFShareResult(CFShareResultCode.unKnow, "初始化失败").toJson())
            return
        }
        val note = XhsNote()
        note.title = cfShareData.title ?: ""
        note.content = cfShareData.description ?: ""
        GlobalScope.launch(Dispatchers.Main) {
            val imageList = mutableListOf<XhsImageResourceBean>()
            val imgStr = cfShareData.image
            val backupImages = cfShareData.images
            // A non-blank single image wins. The images list is used only when image is null or
            // blank: for example, image "" and images [a, b] give two resources. If both are
            // absent, the note carries an empty image list.
            if (!imgStr.isNullOrBlank()) {
                val fileImage = XhsImageResourceBean.fromUrl(imgStr)
                imageList.add(fileImage)
            }else if (backupImages !=  null){
                backupImages.forEach action@{
                    val fileImage = XhsImageResourceBean.fromUrl(it)
                    imageList.add(fileImage)
                }

            }
            note.imageInfo = XhsImageInfo(imageList.toList())
            // The SDK holds one share callback. It is installed before shareNote and reset to null
            // after each outcome, so a later share does not reply through this result.
            XhsShareSdk.setShareCallback(object : XhsShareCallback {

                override fun onSuccess(sessionId: String?) {
                    Log.i("XhsShare_Sdk", "share success")
                    result.success(
                        CFShareResult(
                            CFShareResultCode.ok,
                            ""
                        ).toJson()
                    )
                    XhsShareSdk.setShareCallback(null)
                }

                override fun onError(
                    sessionId: String,
                    newErrorCode: Int,
                    errorMessage: String,
                    throwable: Throwable?
                ) {
                    Log.i(
                        "XhsShare_Sdk",
                        "share onError:" + errorMessage + "  " + throwable?.message
                    )
                    // Both error paths map to unKnow with the SDK message only, and the numeric
                    // error codes are not passed to Dart.
                    result.success(
                        CFShareResult(
                            CFShareResultCode.unKnow,
                            errorMessage
                        ).toJson()
                    )
                    XhsShareSdk.setShareCallback(null)
                }

                override fun onError2(
                    sessionId: String,
                    newErrorCode: Int,
                    oldErrorCode: Int,
                    errorMessage: String,
                    throwable: Throwable?
                ) {
                    Log.i(
                        "XhsShare_Sdk",
                        "share onError2:" + errorMessage + "  " + throwable?.message
                    )
                    result.success(
                        CFShareResult(
                            CFShareResultCode.unKnow,
                            errorMessage
                        ).toJson()
                    )
                    XhsShareSdk.setShareCallback(null)
                }
            })
            XhsShareSdk.shareNote(activity, note)
        }
    }
}
