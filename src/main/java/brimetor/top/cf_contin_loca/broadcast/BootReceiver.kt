package brimetor.top.cf_contin_loca.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import galvovel.GalvoVel

/*
* describe:开机启动广播
*/
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent,
    ) {
        // Only boot completion starts the location service; any other action delivered here is
        // ignored.
        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            GalvoVel.instance.startLocationService(context)
        }
    }
}
