/*
 * Model carrying text content, with the remaining constructor values passed through to
 * BaseDataMode.
 */
package com.example.cf_upload.model

import androidx.annotation.Keep

@Keep
class TxtCheckData(
    var content: String,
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
