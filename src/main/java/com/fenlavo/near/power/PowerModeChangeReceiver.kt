/*
 * Reacts to a power-mode broadcast by asking PowerManager whether power saving is on. It then
 * either posts a warning notification or cancels it. Both paths use notification id 4, so each
 * broadcast replaces or clears the same single notification.
 */
package com.fenlavo.near.power

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import com.fenlavo.near.R
import com.fenlavo.near.utils.NotificationUtils
import com.fenlavo.near.utils.ResUtil
import com.fenlavo.near.utils.logAppStateInfo

/**
 * 电量改变
 */
class PowerModeChangeReceiver : BroadcastReceiver() {
    @SuppressLint("MissingPermission")
    override fun onReceive(context: Context?, intent: Intent?) {
        logAppStateInfo("powerMode", "pmcReceiver 电量改变广播 触发:" + intent?.action)
        // A null context skips all work, leaving any earlier notification as it was.
        context?.run {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            if (powerManager.isPowerSaveMode) {
                val builder = NotificationUtils.buildNotification(
                    "Lookus",
                    ResUtil.getStringFromContext(context, R.string.pls_not_turn_off_power_save_mode)
                )
                NotificationUtils.getManager().notify(4, builder.build())
            } else {
                NotificationUtils.getManager().cancel(4)
            }
        }
    }
}
