/*
 * Holds the bucket name, region, credential, token and time values shared by the cf_upload models.
 */
package com.example.cf_upload.model

import androidx.annotation.Keep

@Keep
open class BaseDataMode (
    var bucketName: String,
    var bucketRegion: String,
    var secretId: String,
    var secretKey: String,
    var token: String,
    var expiredTime: Int,
    var startTime: Int?
)
