package app.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import java.io.File

/** A [Mapper] that converts [Uri]s with a 'file' scheme or no scheme to [File]s. */
class FileUriMapper : Mapper<Uri, File> {

    fun isValidFileUri(data: Uri): Boolean {
        // Files under file:///android_asset/ are assets, not files.
        val firstPathSegment = data.pathSegments.firstOrNull()
        val isAsset = data.scheme == ContentResolver.SCHEME_FILE && firstPathSegment == "android_asset"
        return !isAsset &&
            (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
            (data.path ?: "").contains('/') &&
            firstPathSegment != null
    }

    override fun map(data: Uri, options: Options): File? {
        // Any URI that fails isValidFileUri maps to null rather than a File.
        if (!isValidFileUri(data)) {
            return null
        }

        // A 'file' URI keeps only its path. A schemeless URI is used whole as the file path.
        return if (data.scheme == ContentResolver.SCHEME_FILE) {
            data.path?.let(::File)
        } else {
            File(data.toString())
        }
    }
}
