/*
 * Turns a numeric drawable resource ID into an android.resource URI made of the app's package name
 * and the ID, or returns null when the ID does not resolve in the context's resources.
 */
package app.mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes
import coil.request.Options

/** A [Mapper] that converts resource IDs to [Uri]s. */
class ResourceUriMapper : Mapper<Any, Uri> {

    override fun map(data: Any, options: Options): Uri? {
        // Data must be a Number, or the cast throws; toInt narrows wider types such as Long.
        return resourceIdToUri((data as Number).toInt(), options)
    }

    fun resourceExists(@DrawableRes data: Int, context: Context): Boolean {
        return try {
            context.resources.getResourceEntryName(data) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }

    fun resourceIdToUri(@DrawableRes data: Int, options: Options): Uri? {
        if (!resourceExists(data, options.context)) {
            return null
        }
        return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://" +
            "${options.context.packageName}/$data")
    }
}
