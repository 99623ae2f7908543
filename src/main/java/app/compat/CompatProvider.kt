/*
 * Chooses ThrowableSuppressor hooks by Android SDK level, read by reflection so the class also
 * loads where Build is absent; an unknown level counts as new enough.
 */
package app.compat

import app.random.PlatformRandom
import compat.ThrowableSuppressor
import kotlin.random.Random
import kotlin.time.uf00_2

/**
 *描述：core版本兼容
 */
open class CompatProvider : ThrowableSuppressor() {
    override fun random(): Random {
        return if (isSdkAtLeast(34)) PlatformRandom() else super.random()
    }

    override fun timeSource(): uf00_2 {
        return if (isSdkAtLeast(26)) object : uf00_2 {} else object : uf00_2 {}
    }

    /**
     * 比较当前SDK版本，版本未知时视为满足
     */
    fun isSdkAtLeast(targetSdk: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return sdkInt == null || sdkInt >= targetSdk
    }

    /**
     * 获取安卓SDK版本
     */
    object SdkVersion {
        @JvmField
        val sdkInt: Int? = runCatching {
            // Any reflection failure, or a value of zero or below, yields null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }
}
