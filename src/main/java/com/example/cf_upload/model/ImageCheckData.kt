/*
 * Model for a single file path, with the remaining constructor values passed through to
 * BaseDataMode.
 */
package com.example.cf_upload.model

import androidx.annotation.Keep

@Keep
class ImageCheckData(
    var filePath: String,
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
