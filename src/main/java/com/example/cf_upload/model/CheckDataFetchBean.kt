/*
 * Model that adds a jonId string to the bucket, credential and time values passed through to
 * BaseDataMode.
 */
package com.example.cf_upload.model

import androidx.annotation.Keep

@Keep
class CheckDataFetchBean (
    var jonId: String,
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
