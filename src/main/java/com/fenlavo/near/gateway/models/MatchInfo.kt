/*
 * Holds one match profile decoded by Gson, with each property bound to a capitalized JSON key
 * through @SerializedName. Lat and Lng are the only nullable properties, so coordinates may be
 * absent while every other property is declared non-null. Flags such as PushSwitch and StartSwitch
 * arrive as integers rather than booleans.
 */
package com.fenlavo.near.gateway.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MatchInfo(
    @SerializedName("Avatar")
    val avatar: String,
    @SerializedName("Birthday")
    val birthday: String,
    @SerializedName("FullSwitch")
    val fullSwitch: Int,
    @SerializedName("Intimacy")
    val intimacy: Int,
    @SerializedName("IsWidget")
    val isWidget: Int,
    @SerializedName("Lat")
    val lat: Double?,
    @SerializedName("Lng")
    val lng: Double?,
    @SerializedName("LocationSet")
    val locationSet: Int,
    @SerializedName("NickName")
    val nickName: String,
    @SerializedName("PowerSaveSwitch")
    val powerSaveSwitch: Int,
    @SerializedName("PushSwitch")
    val pushSwitch: Int,
    @SerializedName("Sex")
    val sex: Int,
    @SerializedName("StartSwitch")
    val startSwitch: Int,
    @SerializedName("StartTime")
    val startTime: String,
    @SerializedName("Time")
    val time: Int,
    @SerializedName("UpdatedAt")
    val updatedAt: String
) {
    companion object {
        /**
         * Filled in constructor order with empty strings, zeros and null coordinates; being
         * private, it can be reached only from within MatchInfo.
         */
        private val PLACE_HOLDER = MatchInfo(
            "",
            "",
            0,
            0,
            0,
            null,
            null,
            0,
            "",
            0,
            0,
            0,
            0,
            "",
            0,
            ""
        )
    }
}
