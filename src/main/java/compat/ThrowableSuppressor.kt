/*
 * Records a suppressed exception with Throwable.addSuppressed when the SDK level is 19 or higher
 * or cannot be read, and otherwise passes it to the base class.
 */
package compat

import mathutil.SuppressorBase

internal open class ThrowableSuppressor : SuppressorBase() {
    private fun isSdkAtLeast(level: Int): Boolean {
        val sdk = SdkInfo.sdkInt
        // A level that cannot be read, or that is not positive, leaves sdkInt null, and null
        // counts as new enough.
        return sdk == null || sdk >= level
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    // Reads Build.VERSION.SDK_INT reflectively so this also works off Android.
    object SdkInfo {
        @JvmField
        val sdkInt: Int? = runCatching {
            val versionClass = Class.forName("android.os.Build" + '$' + "VERSION")
            val field = versionClass.getField("SDK_INT")
            (field.get(null) as? Int)
        }.getOrNull()?.takeIf { it > 0 }
    }
}
