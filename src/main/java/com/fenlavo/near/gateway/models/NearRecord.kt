/*
 * Holds one record decoded by Gson, with each property mapped to a capitalized JSON key through
 * @SerializedName. NearRecordResponse uses it as the data type of its ApiResponse. Button is the
 * only nullable property.
 */
package com.fenlavo.near.gateway.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NearRecord(
    @SerializedName("Address")
    val address: String,
    @SerializedName("Avatar")
    val avatar: String,
    @SerializedName("CreatedAt")
    val createdAt: String,
    @SerializedName("ID")
    val iD: Int,
    @SerializedName("Img")
    val img: String,
    @SerializedName("IsRead")
    val isRead: Int,
    @SerializedName("IsReply")
    val isReply: Int,
    @SerializedName("NearID")
    val nearID: Int,
    @SerializedName("NearType")
    val nearType: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("NickName")
    val nickName: String,
    @SerializedName("Options")
    val options: String,
    @SerializedName("Pag")
    val pag: String,
    @SerializedName("Question")
    val question: String,
    @SerializedName("ReceiveOption")
    val receiveOption: Int,
    @SerializedName("SendOption")
    val sendOption: Int,
    @SerializedName("Status")
    val status: Int,
    @SerializedName("Text")
    val text: String,
    @SerializedName("Button")
    val button: String?,
    @SerializedName("UserID")
    val userID: Int,
    @SerializedName("AppV")
    val appV: Int
)
