package cache.key

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.uf47_2

/**
 * Converts a [Uri] into a stable cache key based on it's scheme.
 *
 * If the uri's scheme is [ContentResolver.SCHEME_ANDROID_RESOURCE] (e.g. `"android.resource:"`),
 * the key also depends on the device's configuration.
 */
class UriKeyer : Keyer<Uri> {

    /**
     * Resource uris can resolve differently per device configuration, so only they also carry the
     * configuration in the key.
     */
    override fun key(data: Uri, options: Options) = if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) {
        data.toString()
    } else {
        "$data-${uf47_2.ཊ(options.context.resources.configuration)}"
    }
}
