/*
 * Usage record serialized by Gson under capitalized keys. TZ defaults to the device zone's short
 * standard-time name.
 */
package com.fenlavo.near.gateway.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.TimeZone

@Keep
data class UseRecord(
  @SerializedName("Type")
  val type: Int?,
  @SerializedName("Des")
  val des: String?,
  @SerializedName("Timestamp")
  val timeStamp: Long?,
  @SerializedName("TZ")
  val tz: String = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
)
