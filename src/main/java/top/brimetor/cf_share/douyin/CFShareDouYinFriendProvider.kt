/*
 * Bridges Flutter method-channel calls to the Douyin open SDK. "douyin:init" configures the SDK
 * with a client key from ManifestConfig, "douyin:isInstalled" reports contact-share support, and
 * the two share methods parse CFShareData on the IO dispatcher and pass it to share with type 0
 * (friend) or 1 (circle). share turns image data into FileProvider URIs that Douyin packages may
 * read, sends a contact, publish or HTML-card request, and then stores a listener in
 * shareCallback. The SDK's later response must be passed in through onShareResponse or
 * onContactShareResponse; the listener answers the Flutter result and clears itself, so only one
 * share can be pending at a time.
 */
package top.brimetor.cf_share.douyin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory

import androidx.core.content.FileProvider

import com.bytedance.sdk.open.aweme.base.ImageObject
import com.bytedance.sdk.open.aweme.base.MediaContent
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.ShareToContact
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import utils.ImageFileHelper

import java.io.File
import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import top.brimetor.cf_share.CFShareResult
import top.brimetor.cf_share.CFShareResultCode
import top.brimetor.cf_share.models.CFShareData

import app.manifest.ManifestConfig

object CFShareDouYinFriendProvider {

    /**
     * Checks that the path has an extension, ensures a "sharedata" folder exists under the app's
     * external files dir, then returns a content URI for the given file. For "/x/photo.png" the
     * extension is "png"; for "/x/photo." it is empty and an IllegalArgumentException is thrown.
     */
    private fun buildShareFileUri(context: Context, path: String): String {
        val parts: List<String> = path.split(".")

        if (parts.isEmpty()) {
            throw IllegalArgumentException("读取拓展名错误")
        }
        val extension = parts.last().trim()

        if (extension.isEmpty()) {
            throw IllegalArgumentException("无效的拓展名" + extension)
        }

        val dir = File(context.getExternalFilesDir(null), "/sharedata")
        if (!dir.exists()) {
            dir.mkdir()
        }

        // The original file is wrapped in place, so the URI points at the given path.
        val imgUri = File(path)
        return toFileProviderUri(context, imgUri)
    }


    /**
     * Dispatches on the method name; every branch answers the result, either directly or from a
     * coroutine, and unknown names get notImplemented.
     */
    fun handleMethodCall(
        context: Context, activity: Activity?, call: MethodCall, result: MethodChannel.Result
    ) {
        if (call.method == "douyin:init") {
            val manifestConfig = ManifestConfig.getInstance()
            // Falls back to an empty key when the manifest config has no "douyin/clientKey" entry.
            val key = manifestConfig.getString("douyin/clientKey", "")
            val config = DouYinOpenSDKConfig.Builder().clientKey(key).context(context).build()
            DouYinOpenApiFactory.initConfig(config)
            result.success(true)
        } else if (call.method == "douyin:isInstalled") {
            result.success(isDouYinSupported(activity))
        } else if (call.method == "douyin:friend_share") {
            // Runs on the main dispatcher so share and the SDK calls happen on the UI thread,
            // while CFShareData parsing is moved to IO; a null parse answers paramsErr instead of
            // sharing.
            GlobalScope.launch(Dispatchers.Main) {
                val shareData = withContext(Dispatchers.IO){
                    CFShareData.createFromV2(context, call.arguments as Map<String, Any>)
                }
                if(shareData == null) {
                    result.success(CFShareResult(CFShareResultCode.paramsErr, "参数为空").toJson())
                    return@launch
                }
                this@CFShareDouYinFriendProvider.share(activity, shareData, 0, result)
            }
        } else if (call.method == "douyin:circle_share") {
            GlobalScope.launch(Dispatchers.Main) {
                val shareData = withContext(Dispatchers.IO){
                    CFShareData.createFromV2(context, call.arguments as Map<String, Any>)
                }
                if(shareData == null) {
                    result.success(CFShareResult(CFShareResultCode.paramsErr, "参数为空").toJson())
                    return@launch
                }
                this@CFShareDouYinFriendProvider.share(activity, shareData, 1, result)
            }
        } else {
            result.notImplemented()
        }
    }


    /**
     * A null activity yields false; otherwise the inner return exits the function with the SDK's
     * contact-share support flag.
     */
    fun isDouYinSupported(activity: Activity?): Boolean {
        return activity?.let {
            val config = DouYinOpenApiFactory.create(it)
            return config.isAppSupportShareToContacts
        } ?: false
    }

    // Pending listener for the result of the last started share, cleared once answered
    private var shareCallback: DouYinShareListener? = null

    /**
     * Forwards to the pending listener; if no share is pending the response is dropped.
     */
    fun onShareResponse(response: Share.Response) {
        shareCallback?.onShareResponse(response)
    }

    fun onContactShareResponse(response: ShareToContact.Response) {
        shareCallback?.onShareToContactResponse(response)
    }


    // type 0 shares images to contacts, type 1 publishes them
    private fun share(
        activity: Activity?, data: CFShareData, type: Int?, result: MethodChannel.Result
    ) {
        // Without an activity neither image files nor SDK requests can be built, so the call
        // answers paramsErr at once.
        if (activity == null) {
            result.success(CFShareResult(CFShareResultCode.paramsErr, "参数异常").toJson())
            return
        }


        // Image share: URIs are collected in the coroutine and the Flutter result is answered only
        // after the SDK responds or no image could be prepared.
        if (data.type == 1) {
            val imagePaths = ArrayList<String>()

            GlobalScope.launch(Dispatchers.Main) {
                if (type == 0) {
                    // Friend share uses one image: the decoded bitmap is saved again through
                    // ImageFileHelper, resolved back to a File, and converted to a content URI.
                    if (data.imageData != null || data.image != null) {
                        val imagePath = data.getImagePath(activity)
                        if (imagePath != null) {
                            val bitmap = BitmapFactory.decodeFile(imagePath)
                            val outUrl = ImageFileHelper.saveBitmapToUri(activity, bitmap)
                            if (outUrl != null) {
                                val outFile = ImageFileHelper.uriToFile(activity, outUrl)
                                if (outFile != null) {
                                    val shareUrl = withContext(Dispatchers.IO) {
                                        buildShareFileUri(activity, outFile.path)
                                    }
                                    imagePaths.add(shareUrl)
                                }
                            }
                        }
                    }
                } else if (type == 1) {
                    val images = data.images
                    if (images != null) {
                        // Each image is handled on its own, and one whose save or file lookup
                        // returns null is skipped with continue; with three images where the
                        // second fails, two URIs are shared.
                        for (index in 0 until images.size) {
                            val bitmap = BitmapFactory.decodeFile(images[index])
                            val outUrl = ImageFileHelper.saveBitmapToUri(activity, bitmap)
                                ?: continue
                            val outFile = ImageFileHelper.uriToFile(activity, outUrl)
                                ?: continue
                            val shareUrl = withContext(Dispatchers.IO) {
                                buildShareFileUri(activity, outFile.path)
                            }
                            imagePaths.add(shareUrl)
                        }
                    }
                }

                // Reached also when type is neither 0 nor 1, since then no branch above fills the
                // list.
                if (imagePaths.size == 0) {
                    result.success(
                        CFShareResult(
                            CFShareResultCode.paramsErr, "参数异常，没有找到可分享的图片"
                        ).toJson()
                    )
                    return@launch
                }


                val douAPI = DouYinOpenApiFactory.create(activity)
                val mediaObject = ImageObject()


                if (type == 0) {
                    val contactReq = ShareToContact.Request()
                    mediaObject.mImagePaths = imagePaths

                    val mediaContent = MediaContent()
                    mediaContent.mMediaObject = mediaObject
                    contactReq.mMediaContent = mediaContent
                    // Names DouYinEntryActivity as the activity the SDK returns its response to.
                    contactReq.callerLocalEntry = DouYinEntryActivity::class.java.canonicalName
                    douAPI.shareToContacts(contactReq)
                } else if (type == 1) {
                    val shareReq = Share.Request()
                    // Publishing is requested only if the installed app supports it; otherwise a
                    // plain share request is sent.
                    if (douAPI.isAppSupportShareToPublish) {
                        shareReq.shareToPublish = true
                    }
                    shareReq.callerLocalEntry = DouYinEntryActivity::class.java.canonicalName
                    mediaObject.mImagePaths = imagePaths
                    val mediaContent = MediaContent()
                    mediaContent.mMediaObject = mediaObject
                    shareReq.mMediaContent = mediaContent
                    douAPI.share(shareReq)
                }

                // The listener is set after the request has been sent. Both callbacks report
                // errorCode 20000 as ok and any other code as unKnow with "code-<code>:<message>",
                // then clear shareCallback so the result is answered once.
                shareCallback = object : DouYinShareListener {
                    override fun onShareToContactResponse(response: ShareToContact.Response) {
                        if (response.errorCode == 20000) {
                            result.success(CFShareResult(CFShareResultCode.ok, "").toJson())
                        } else {
                            result.success(
                                CFShareResult(
                                    CFShareResultCode.unKnow, "code-" + response.errorCode.toString() + ":" + response.errorMsg
                                ).toJson()
                            )
                        }
                        shareCallback = null
                    }

                    override fun onShareResponse(response: Share.Response) {
                        if (response.errorCode == 20000) {
                            result.success(CFShareResult(CFShareResultCode.ok, "").toJson())
                        } else {
                            result.success(
                                CFShareResult(
                                    CFShareResultCode.unKnow, "code-" + response.errorCode.toString() + ":" + response.errorMsg
                                ).toJson()
                            )
                        }
                        shareCallback = null
                    }
                }
            }
            return
        }

        // HTML-card share to contacts; null url, description or title are sent as empty strings.
        if (data.type == 2) {
            val douAPI = DouYinOpenApiFactory.create(activity)
            val webPageObject = ContactHtmlObject()
            webPageObject.setHtml(data.url ?: "")
            webPageObject.setDiscription(data.description ?: "")
            webPageObject.setTitle(data.title ?: "")
            val req = ShareToContact.Request()
            req.htmlObject = webPageObject
            req.callerLocalEntry = DouYinEntryActivity::class.java.canonicalName
            douAPI.shareToContacts(req)

            shareCallback = object : DouYinShareListener {
                override fun onShareToContactResponse(response: ShareToContact.Response) {
                    if (response.errorCode == 20000) {
                        result.success(CFShareResult(CFShareResultCode.ok, "").toJson())
                    } else {
                        result.success(
                            CFShareResult(
                                CFShareResultCode.unKnow, "code-" + response.errorCode.toString() + ":" + response.errorMsg
                            ).toJson()
                        )
                    }
                    shareCallback = null
                }

                // A Share.Response arriving while this card share is pending is ignored and keeps
                // the listener in place.
                override fun onShareResponse(response: Share.Response) {
                }
            }
            return
        }

        // Any other data.type is reported back as not implemented.
        result.notImplemented()
    }

    fun toFileProviderUri(context: Context?, file: File): String {
        // Without a context no URI is built or granted, and an empty string is returned.
        if (context == null) return ""
        // The authority must match a FileProvider declared in the manifest as packageName +
        // ".fileprovider", and the file must lie under one of its configured paths, or
        // getUriForFile throws IllegalArgumentException.
        val targetUri = FileProvider.getUriForFile(
            context, context.packageName + ".fileprovider", file
        )
        // Let the Douyin app variants read the shared file
        context.grantUriPermission(
            "com.ss.android.ugc.aweme", targetUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        context.grantUriPermission(
            "com.ss.android.ugc.aweme.lite", targetUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        context.grantUriPermission(
            "com.ss.android.ugc.live", targetUri, Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
        // Returned as a string because ImageObject.mImagePaths holds strings.
        return targetUri.toString()
    }

}
