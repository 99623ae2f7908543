package cache.key

import coil.request.Options

/**
 * Converts an object of the specified type into a cache key.
 *
 * @param T The type this can convert.
 */
interface Keyer<T> {

    /**
     * Converts [data] into a cache key that uniquely identifies the image.
     *
     * @return The image's cache key.
     */
    fun key(data: T, options: Options): String?
}
