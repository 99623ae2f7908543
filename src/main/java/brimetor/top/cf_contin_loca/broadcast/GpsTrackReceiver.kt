package brimetor.top.cf_contin_loca.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import brimetor.top.cf_contin_loca.CFLocationService2
import galvovel.GalvoVel

class GpsTrackReceiver : BroadcastReceiver() {
    val tag: String = "GpsTrackReceiver"

    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Every action delivered here starts the location service; the action is only logged,
        // never checked.
        CFLocationService2.logWithTag(tag, "[标志]触发:" + intent.action)
        GalvoVel.instance.startLocationService(context)
    }
}
