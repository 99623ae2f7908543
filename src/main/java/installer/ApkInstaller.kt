/*
 * The APK is copied only when its parent folder differs from dir once both paths are made
 * canonical, and a file of the same name already there is overwritten. The intent grants read
 * access to a content URI under the authority <package>.fileprovider, which a FileProvider in the
 * manifest has to declare, or getUriForFile throws.
 */
package installer

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Hands a downloaded APK to the system package installer. The APK is shared from [dir], the
 * FileProvider folder for updates; an APK kept elsewhere is copied there first.
 */
object ApkInstaller {
    private const val APK_MIME = "application/vnd.android.package-archive"

    fun install(context: Context, dir: File, apk: File) {
        val shared = if (apk.parentFile?.canonicalPath == dir.canonicalPath) {
            apk
        } else {
            dir.mkdirs()
            apk.copyTo(File(dir, apk.name), overwrite = true)
        }
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", shared)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, APK_MIME)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(intent)
    }
}
