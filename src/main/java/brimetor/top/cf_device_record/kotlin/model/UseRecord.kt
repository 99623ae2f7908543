/*
 * Describes one usage record for Gson, mapping each property to its JSON key; tz defaults at
 * construction to the default zone's short standard-time name.
 */
package brimetor.top.cf_device_record.kotlin.model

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
    val tz: String = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT),
)
