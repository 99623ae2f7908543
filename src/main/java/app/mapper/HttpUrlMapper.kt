package app.mapper

import coil.request.Options
import okhttp3.HttpUrl

/** A [Mapper] that converts [HttpUrl]s to their [String] representations. */
class HttpUrlMapper : Mapper<HttpUrl, String> {

    /**
     * The result is HttpUrl's own string form of the whole URL.
     */
    override fun map(data: HttpUrl, options: Options) = data.toString()
}
