/*
 * Turns a loosely typed parameter map into one of three check request objects, each carrying a
 * payload under "data" plus bucket, region, credential and expiry fields. Each parser reads every
 * key with a fallback of empty string or zero, builds the object first and only then validates it.
 * A missing or empty required value therefore yields null instead of a partly filled object. The
 * three methods differ only in the payload's type: a list of paths, a text string or a single
 * path.
 */
package app.contentcheck

import com.example.cf_upload.model.BatchImageData
import com.example.cf_upload.model.ImageCheckData
import com.example.cf_upload.model.TxtCheckData

object CheckDataParser {
    /**
     * Keys other than "data" must be absent, null or of the cast type, because a present value of
     * another type makes its cast throw rather than fall back; startTime is optional and is not
     * checked here.
     */
    fun parseBatchImageData(params: Map<*, *>): BatchImageData? {
        val batchImageData = BatchImageData(
            filePath = if (params["data"] is ArrayList<*>) params["data"] as ArrayList<String> else arrayListOf(),
            bucketName = params["bucketName"] as String? ?: "",
            bucketRegion = params["bucketRegion"] as String? ?: "",
            secretId = params["secretId"] as String? ?: "",
            secretKey = params["secretKey"] as String? ?: "",
            token = params["token"] as String? ?: "",
            expiredTime = params["expiredTime"] as Int? ?: 0,
            startTime = params["startTime"] as Int?
        )

        // All seven checks must pass: a map with every field set but "token" gives token "" and
        // returns null, and so does an expiredTime of 0.
        return if (batchImageData.filePath.isNotEmpty() &&
            batchImageData.bucketName.isNotEmpty() &&
            batchImageData.bucketRegion.isNotEmpty() &&
            batchImageData.secretId.isNotEmpty() &&
            batchImageData.secretKey.isNotEmpty() &&
            batchImageData.token.isNotEmpty() &&
            batchImageData.expiredTime != 0
        ) {
            batchImageData
        } else {
            null
        }
    }

    fun parseTxtCheckData(params: Map<*, *>): TxtCheckData? {
        val txtCheckData = TxtCheckData(
            content = params["data"] as String? ?: "",
            bucketName = params["bucketName"] as String? ?: "",
            bucketRegion = params["bucketRegion"] as String? ?: "",
            secretId = params["secretId"] as String? ?: "",
            secretKey = params["secretKey"] as String? ?: "",
            token = params["token"] as String? ?: "",
            expiredTime = params["expiredTime"] as Int? ?: 0,
            startTime = params["startTime"] as Int?
        )

        return if (txtCheckData.content.isNotEmpty() &&
            txtCheckData.bucketName.isNotEmpty() &&
            txtCheckData.bucketRegion.isNotEmpty() &&
            txtCheckData.secretId.isNotEmpty() &&
            txtCheckData.secretKey.isNotEmpty() &&
            txtCheckData.token.isNotEmpty() &&
            txtCheckData.expiredTime != 0
        ) {
            txtCheckData
        } else {
            null
        }
    }

    fun parseImageCheckData(params: Map<*, *>): ImageCheckData? {
        val imageCheckData = ImageCheckData(
            filePath = params["data"] as String? ?: "",
            bucketName = params["bucketName"] as String? ?: "",
            bucketRegion = params["bucketRegion"] as String? ?: "",
            secretId = params["secretId"] as String? ?: "",
            secretKey = params["secretKey"] as String? ?: "",
            token = params["token"] as String? ?: "",
            expiredTime = params["expiredTime"] as Int? ?: 0,
            startTime = params["startTime"] as Int?
        )
        return if (imageCheckData.filePath.isNotEmpty() &&
            imageCheckData.bucketName.isNotEmpty() &&
            imageCheckData.bucketRegion.isNotEmpty() &&
            imageCheckData.secretId.isNotEmpty() &&
            imageCheckData.secretKey.isNotEmpty() &&
            imageCheckData.token.isNotEmpty() &&
            imageCheckData.expiredTime != 0
        ) {
            imageCheckData
        } else {
            null
        }
    }
}
