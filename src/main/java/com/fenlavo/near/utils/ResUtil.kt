/*
 * Resolves string resources either through the App.getApp() application or through a given
 * context, whose configuration decides which translation is returned.
 */
package com.fenlavo.near.utils

import android.content.Context
import top.brimetor.App

object ResUtil {
    fun getString(resid: Int): String {
        val str = App.getApp().getString(resid);
        return str;
    }
    fun getStringFromContext(context: Context,resid: Int): String {
        val str = context.getString(resid);
        return str;
    }
}
