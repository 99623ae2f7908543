package cache.key

import coil.request.Options
import java.io.File

/**
 * Converts a [File] into a stable cache key based on it's path.
 *
 * @param addLastModifiedToFileCacheKey If true, incorporate the file's last modified date into the key.
 */
class FileKeyer(private val addLastModifiedToFileCacheKey: Boolean) : Keyer<File> {

    /**
     * Adding the modified time means a file rewritten at the same path gets a new key instead of a
     * stale hit.
     */
    override fun key(data: File, options: Options) = if (addLastModifiedToFileCacheKey) {
        "${data.path}:${data.lastModified()}"
    } else {
        data.path
    }
}
