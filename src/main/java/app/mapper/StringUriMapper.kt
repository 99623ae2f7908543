package app.mapper

import android.net.Uri
import coil.request.uf47_2

/** A [Mapper] that converts [String]s to [Uri]s. */
class StringUriMapper : Mapper<String, Uri> {

    /**
     * Uri.parse does not check the string, so malformed input still yields a Uri.
     */
    override fun map(data: String, options: uf47_2) = Uri.parse(data)
}
