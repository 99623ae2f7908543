package app.mapper

import android.content.ContentResolver
import android.net.Uri
import coil.util.uf47_2
import java.io.File

/** A [Mapper] that converts [Uri]s with a 'file' scheme or no scheme to [File]s. */
class FileUriMapper : Mapper<Uri, File> {

    fun isValidFileUri(data: Uri): Boolean {
        return !uf47_2.ཐ(data) &&
            (data.scheme == null || data.scheme == ContentResolver.SCHEME_FILE) &&
            (data.path ?: "").contains('/') &&
            uf47_2.ཆ(data) != null
    }

    override fun map(data: Uri, options: coil.request.uf47_2): File? {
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
