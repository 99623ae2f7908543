/*
 * Runs Tencent Cloud content audits for single images, image batches and text on behalf of the
 * Flutter channel, and answers each call with a map. Each entry point checks that the arguments
 * are a map, parses them through CheckDataParser, builds a CIService from the parsed credentials
 * and the stored activity context, then sends an asynchronous audit request. The SDK listener
 * turns success or failure into a reply whose keys differ per entry point, and answer posts it to
 * the main thread. setContext must have been called first; without a live context, calls reply
 * with "no context" and nothing is sent.
 */
package cf.upload

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import app.contentcheck.CheckDataParser
import app.contentcheck.getMaxScore
import com.example.cf_upload.model.BaseDataMode
import com.tencent.cos.xml.CIService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.model.ci.SensitiveContentRecognitionRequest
import com.tencent.cos.xml.model.ci.audit.PostImagesAuditRequest
import com.tencent.cos.xml.model.ci.audit.PostImagesAuditResult
import com.tencent.cos.xml.model.ci.audit.PostTextAuditRequest
import com.tencent.cos.xml.model.ci.audit.TextAuditResult
import com.tencent.cos.xml.model.tag.audit.post.PostImagesAudit
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.auth.StaticCredentialProvider

import io.flutter.plugin.common.MethodChannel.Result

import java.lang.ref.WeakReference
import java.nio.charset.Charset

object CosAuditService {
    /**
     * Held weakly so the service does not keep a destroyed activity alive; createService treats a
     * cleared or collected reference as no context.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Holds the Result of the latest call only. Each call answers its own Result, and each
     * callback sets this to null once it has answered.
     */
    private var pendingResult: Result? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The SDK calls back on its worker thread; the given Result is answered on the main thread,
     * as Flutter requires.
     */
    private fun answer(result: Result, reply: Map<String, Any?>) {
        mainHandler.post { result.success(reply) }
    }

    fun setContext(context: Context) {
        contextRef = WeakReference(context)
    }

    fun clearContext() {
        contextRef = null
    }

    /**
     * 图片审核
     */
    fun startImageCheck(params: Any?, result: Result) {
        // Any non-map argument, including null, falls to the else branch and gets the "invalid
        // params" reply with an empty url.
        if (params is Map<*, *>) {
            pendingResult = result
            val data = CheckDataParser.parseImageCheckData(params)
            // When the parser returns null, the call ends here with an "invalid params" reply and
            // no request is sent.
            if (data == null) {
                answer(result, mapOf("score" to 0, "result" to "-1", "url" to "", "error" to "invalid params"))
                return
            }

            // A null service means no activity context is available; the reply then still echoes
            // the requested path as url.
            val cosXmlService = createService(data) ?: return answer(result, mapOf("score" to 0, "result" to "-1", "url" to data.filePath, "error" to "no context"));

            val request =
                SensitiveContentRecognitionRequest(
                    data.bucketName, data.filePath
                )

            // Exactly one image is added, so a successful response is expected to hold one job
            // detail, and anything else is reported as "unknown".
            val request1 = PostImagesAuditRequest(data.bucketName)
            val imagesAuditInput: PostImagesAudit.ImagesAuditInput = buildImageInput(data.filePath)
            request1.addImage(imagesAuditInput)

            cosXmlService.postImagesAuditAsync(request1, object : CosXmlResultListener {
                override fun onSuccess(
                    cosXmlRequest: CosXmlRequest,
                    cosXmlResult: CosXmlResult
                ) {
                    // A result of another type also answers "unknown", so every success callback
                    // produces a reply.
                    if (cosXmlResult is PostImagesAuditResult) {

                        val postImagesAuditResult = cosXmlResult.postImagesAuditJobResponse
                        // For example, a response with one detail gives the score from
                        // getMaxScore, the service's result value and the requested path. Zero or
                        // two details fall to the "unknown" reply.
                        if (postImagesAuditResult.jobsDetail.size == 1) {
                            val detail = postImagesAuditResult.jobsDetail[0]

                            answer(result,
                                mapOf<String, Any?>(
                                    "score" to detail.getMaxScore(),
                                    "result" to detail.result,
                                    "url" to data.filePath,
                                    "error" to ""
                                )
                            )
                        } else {
                            answer(result,
                                mapOf<String, Any?>(
                                    "score" to 0,
                                    "result" to "-1",
                                    "url" to data.filePath,
                                    "error" to "unknown"
                                )
                            )
                        }
                    } else {
                        answer(result,
                            mapOf<String, Any?>(
                                "score" to 0,
                                "result" to "-1",
                                "url" to data.filePath,
                                "error" to "unknown"
                            )
                        )
                    }
                    // Cleared once this call has answered.
                    pendingResult = null
                }

                override fun onFail(
                    cosXmlRequest: CosXmlRequest?,
                    clientException: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {
                    // A client exception's message takes precedence over a service exception's; if
                    // both are null, the reply carries an empty error string.
                    var error = ""
                    if (clientException != null) {
                        error = clientException.message ?: ""
                        clientException.printStackTrace()
                    } else if (serviceException != null) {
                        error = serviceException.message ?: ""
                        serviceException.printStackTrace()
                    }
                    answer(result,
                        mapOf<String, Any?>(
                            "score" to 0,
                            "result" to "-1",
                            "url" to data.filePath,
                            "error" to error
                        )
                    )
                    pendingResult = null
                }
            })
        } else {
            answer(result, mapOf("score" to 0, "result" to "-1", "url" to "", "error" to "invalid params"))
        }
    }

    /**
     * 网络图片批量审核
     */
    fun startBatchCheck(params: Any?, result: Result) {

        // Null and non-map arguments answer with the batch failure shape, which carries jobId and
        // error rather than the per-image fields.
        if (params == null) return answer(result, mapOf("jobId" to "", "error" to "invalid params"))
        if (params !is Map<*, *>) return answer(result, mapOf("jobId" to "", "error" to "invalid params"))
        pendingResult = result
        val data = CheckDataParser.parseBatchImageData(params)
        if (data == null) {
            answer(result, mapOf("jobId" to "", "error" to "invalid params"))
            return
        }

        // Like the single-image check, a missing context ends the call with a "no context" reply
        // before any request is built.
        val cosXmlService = createService(data) ?: return answer(result, mapOf("jobId" to "", "error" to "no context"));

        val request1 = PostImagesAuditRequest(data.bucketName)
        val filePath: List<String> = data.filePath
        // Every URL becomes one input, each with its dataId taken from the file name, so an empty
        // list leads to a request with no images added.
        for (url in filePath) {
            val imagesAuditInput: PostImagesAudit.ImagesAuditInput = buildImageInput(url)
            request1.addImage(imagesAuditInput)
        }

        cosXmlService.postImagesAuditAsync(request1, object : CosXmlResultListener {
            override fun onSuccess(
                cosXmlRequest: CosXmlRequest,
                cosXmlResult: CosXmlResult
            ) {
                // The success reply lists one map per job detail, keyed by the object the service
                // returns, along with the requestId; unlike the failure reply, it has no jobId.
                val batchResult = cosXmlResult as PostImagesAuditResult

                val auditResult = batchResult.postImagesAuditJobResponse
                val resultDetailList =
                    auditResult.jobsDetail.map {detail ->
                        mapOf<String, Any?>(
                            "score" to detail.getMaxScore(),
                            "url" to detail.`object`,
                            "result" to detail.result,
                            "error" to ""
                        )
                    }

                answer(result,
                    mapOf(
                        "result" to resultDetailList.toList(),
                        "requestId" to auditResult.requestId,
                        "error" to ""
                    )
                )
                pendingResult = null
            }

            override fun onFail(
                cosXmlRequest: CosXmlRequest,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                if (clientException != null) {
                    clientException.printStackTrace()
                } else {
                    serviceException!!.printStackTrace()
                }
                // Same precedence as in the image check: the client message first, then the
                // service message, else an empty string.
                var error = ""
                if (clientException != null) {
                    error = clientException.message ?: ""
                    clientException.printStackTrace()
                } else if (serviceException != null) {
                    error = serviceException.message ?: ""
                    serviceException.printStackTrace()
                }
                answer(result,
                    mapOf(
                        "jobId" to "",
                        "error" to error
                    )
                )
                pendingResult = null
            }
        })
    }

    /**
     * 文本审核
     */
    fun startTextCheck(params: Any?, result: Result) {
        if (params is Map<*, *>) {
            pendingResult = result
            // Kept under its own name because, inside the callback, the listener's onSuccess
            // parameter called result shadows this Result.
            val callResult = result

            val data = CheckDataParser.parseTxtCheckData(params)

            if (data == null) return answer(callResult, mapOf("result" to "-1", "jobId" to "", "error" to "invalid params"))

            val cosXmlService = createService(data) ?: return answer(callResult, mapOf("result" to "-1", "jobId" to "", "error" to "no context"));
            // The text is sent as single-line Base64 of its UTF-8 bytes; for example, "hi" becomes
            // "aGk=". NO_WRAP keeps line breaks out of the encoded content.
            val encodedContent =
                Base64.encodeToString(data.content.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP)

            val request = PostTextAuditRequest(data.bucketName)
            request.setContent(encodedContent)

            cosXmlService.postTextAuditAsync(request, object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                    // The reply takes result and jobId from the single jobsDetail object of the
                    // text response.
                    val textAuditResult = (result as TextAuditResult)
                    answer(callResult,
                        mapOf(
                        "result" to textAuditResult.textAuditJobResponse.jobsDetail.result,
                        "jobId" to textAuditResult.textAuditJobResponse.jobsDetail.jobId,
                        "error" to ""
                    ))

                    pendingResult = null

                }

                override fun onFail(
                    request: CosXmlRequest,
                    exception: CosXmlClientException?,
                    serviceException: CosXmlServiceException?
                ) {

                    var error = ""
                    if (exception != null) {
                        error = exception.message ?: ""
                        exception.printStackTrace()
                    } else if (serviceException != null) {
                        error = serviceException.message ?: ""
                        serviceException.printStackTrace()
                    }

                    answer(callResult, mapOf(
                        "result" to "-1",
                        "jobId" to "",
                        "error" to error
                    ))

                    pendingResult = null
                }

            })

        } else {
            answer(result, mapOf("result" to "-1", "jobId" to "", "error" to "invalid params"))
        }
    }

    /**
     * Builds a fresh client for each call from the credentials carried in the parsed arguments. It
     * returns null, before any client is built, when no context was set or the activity has been
     * collected.
     */
    fun createService(data: BaseDataMode): CIService? {
        val credentials: SessionQCloudCredentials = SessionQCloudCredentials(
            data.secretId,
            data.secretKey,
            data.token,
            (data.startTime?.toInt() ?: 0).toLong(),
            data.expiredTime.toLong()
        )

        val builder = CosXmlServiceConfig.Builder().setRegion(data.bucketRegion).isHttps(true)
        val configuration = builder.builder()
        val contextRef = this.contextRef ?: return null
        val context = contextRef.get() ?: return null
        val cosXmlService = CIService(
            context,
            configuration, StaticCredentialProvider(credentials)

        )
        return cosXmlService
    }

    /**
     * The full URL or path is the audited object, while dataId is set to the name that
     * extractFileName derives from it.
     */
    private fun buildImageInput(url: String): PostImagesAudit.ImagesAuditInput {
        val input = PostImagesAudit.ImagesAuditInput()
        input.`object` = url
        input.dataId = extractFileName(url)
        // GIF images are audited frame by frame
        if (url.endsWith("gif")) {
            input.interval = 2
            input.maxFrames = 5
        }
        return input
    }

    private fun extractFileName(path: String): String {
        // Takes the part between the last slash and the last dot, but only when that dot lies in
        // the final segment. For example, "a/b/photo.jpg" gives "photo", and "photo.jpg" also
        // gives "photo" because lastSlash is -1. "a.b/file" falls to the else branch.
        if (path.lastIndexOf(".") > path.lastIndexOf("/")) {
          val lastDot = path.lastIndexOf(".")
            val lastSlash = if (path.contains("/")) path.lastIndexOf("/") else -1
            return path.substring(lastSlash + 1, lastDot)
        }else {
            // With no dot in the last segment, the string's hash code stands in as the name, and it may be negative,
            // for example "-123".
            return path.hashCode().toString()
        }
    }

}
