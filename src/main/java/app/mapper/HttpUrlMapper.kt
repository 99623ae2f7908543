package app.mapper

import coil.request.uf47_2
import okhttp3.HttpUrl

/** A [Mapper] that converts [HttpUrl]s to their [String] representations. */
class HttpUrlMapper : Mapper<HttpUrl, String> {

    /**
     * The result is HttpUrl's own string form of the whole URL.
     */
    override fun map(data: HttpUrl, options: uf47_2) = data.toString()
}
