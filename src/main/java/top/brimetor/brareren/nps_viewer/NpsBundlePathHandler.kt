/*
 * Serves files from one bundle directory to a WebViewAssetLoader by resolving each request path
 * against it and canonicalizing the result. A file outside the directory, a missing file or a
 * directory yields null, which lets the loader fall through.
 */
package top.brimetor.brareren.nps_viewer

import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader
import java.io.File
import java.io.FileInputStream
import java.net.URLConnection

class NpsBundlePathHandler(
  private val bundleDir: File,
) : WebViewAssetLoader.PathHandler {
  override fun handle(path: String): WebResourceResponse? {
    val relativePath = path.trimStart('/')
    val target = File(bundleDir, relativePath)
    val rootCanonicalPath = bundleDir.canonicalFile.path
    val canonicalTarget = target.canonicalFile
    val targetCanonicalPath = canonicalTarget.path
    // Only serve files that lie inside the bundle directory.
    val rootPrefix =
      if (rootCanonicalPath.endsWith(File.separator)) rootCanonicalPath else rootCanonicalPath + File.separator
    if (!targetCanonicalPath.startsWith(rootPrefix)) {
      return null
    }
    if (!canonicalTarget.exists() || canonicalTarget.isDirectory) {
      return null
    }

    val extension = canonicalTarget.extension.lowercase()
    // The MIME type comes from the platform map by lowercase extension, then from the JDK guess by
    // file name, then from the binary fallback.
    val mimeType =
      MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        ?: URLConnection.guessContentTypeFromName(canonicalTarget.name)
        ?: "application/octet-stream"
    return WebResourceResponse(
      mimeType,
      if (
        mimeType.startsWith("text/") ||
          mimeType.contains("javascript")
      ) {
        "utf-8"
      } else {
        null
      },
      FileInputStream(canonicalTarget),
    )
  }
}
