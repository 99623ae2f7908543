/*
 * Holds one app's usage record for a period: package, name, time used, raw usage events and start
 * and end timestamps. toString leaves out appName and prints only the number of events, such as
 * event=3.
 */
package app.usage

import android.app.usage.UsageEvents

data class OneTimeUsageDetails(

    val pkgName: String = "",
    val appName: String = "",
    val useTime: Long = 0,
    val eventList: ArrayList<UsageEvents.Event> = arrayListOf(),
    val startTime: Long = 0,
    val endTime: Long = 0

) {

    override fun toString(): String {
        return "OneTimeDetails{" +
                "pkgName='" + pkgName + '\'' +
                ", useTime=" + useTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", event=" + (eventList.size) +
                '}';
    }
}
