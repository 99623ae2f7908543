/*
 * Model carrying a list of file paths, with the bucket, credential and time values passed through
 * to BaseDataMode.
 */
package com.example.cf_upload.model

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
class BatchImageData (
    var filePath: ArrayList<String>,
    bucketName: String,
    bucketRegion: String,
    secretId: String,
    secretKey: String,
    token: String,
    expiredTime: Int,
    startTime: Int?
) : BaseDataMode(
    bucketName,
    bucketRegion,
    secretId,
    secretKey,
    token,
    expiredTime,
    startTime
)
