/*
 * Routes a notification-click bundle to the BrandHandler for the device brand, lower-cased to
 * match handler names. A null bundle gives an empty string.
 */
package top.brimetor.push.receiver

import android.os.Build
import android.os.Bundle
import java.util.Locale

object BrandMessageExtractor {
    /**
     * 通知点击时处理数据
     */
    fun extractMessage(bundle: Bundle?): String {
        if (bundle == null) return ""

        val brand = Build.BRAND
        val brandLower = brand.lowercase(Locale.ROOT)

        return BrandHandler.forBrand(brandLower).handle(bundle)
    }
}
