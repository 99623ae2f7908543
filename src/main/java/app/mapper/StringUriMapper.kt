package app.mapper

import android.net.Uri
import coil.request.Options

/** A [Mapper] that converts [String]s to [Uri]s. */
class StringUriMapper : Mapper<String, Uri> {

    /**
     * Uri.parse does not check the string, so malformed input still yields a Uri.
     */
    override fun map(data: String, options: Options) = Uri.parse(data)
}
