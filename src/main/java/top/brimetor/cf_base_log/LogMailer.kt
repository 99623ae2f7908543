package top.brimetor.cf_base_log

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

// launcher of send log files as an attachment in an Email.

class LogMailer constructor(private val appContext: Context, private val logDir: String, private val zipPath: String) {
    companion object {
        // hidden files (file name start with '.') are not log files.
        private fun isLogFile(f: File) = f.isFile && !f.name.startsWith(".")
    }

    /**
     * đọc dữ liệu từ inputStream và ghi vào outStream
     * @param input InputStream
     * @param output OutputStream
     */
    private fun copyStream(input: InputStream, output: OutputStream) {
        // Fixed 1 KB buffer. Output is left open so the zip stream can take the next entry after
        // this copy.
        val bs = ByteArray(1024)
        var len: Int
        while (true) {
            len = input.read(bs)
            if (len == -1)
                break
            output.write(bs, 0, len)
        }
    }

    /**
     * Returns null when there are no logs or when zipping or FileProvider fails. The authority
     * must match the provider declared in the manifest.
     */
    fun getLogUri(): Uri? {
        try {
            if (!zipLogs())
                return null
            return FileProvider.getUriForFile(
                appContext,
                appContext.packageName + ".fileprovider",
                File(zipPath)
            )
        } catch(e: Throwable) {
        }
        return null
    }

    /**
     * send Email
     * @param toRecipients Array<String>
     * @param biz String
     * @param deviceId String
     * @return Boolean
     */
    fun sendLogEmail(toRecipients: Array<String>, biz: String, deviceId: String): Boolean {
        try {
            val i = Intent(Intent.ACTION_SEND)
            i.type = "message/rfc822"
            i.putExtra(Intent.EXTRA_EMAIL, toRecipients)
            val subject = String.format(Locale.CHINA, "logs for Android  biz:%1s DID:%2s", biz, deviceId)
            i.putExtra(Intent.EXTRA_SUBJECT, subject)
            // Needed because appContext may not be an Activity, and starting an activity from a
            // non-Activity context requires a new task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            // If zipping yields nothing, the email still opens, just without an attachment.
            val uri = getLogUri()
            if (null != uri) {
                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                i.putExtra(Intent.EXTRA_STREAM, uri)
            }
            // True only means a chooser or mail app was launched, not that mail was sent. With no
            // handler this throws and false is returned.
            appContext.startActivity(i)
            return true
        } catch (e: Throwable) {
        }
        return false
    }

    /**
     * nén file log thành file zip, lưu tại zipPath
     * @return Boolean
     */
    private fun zipLogs(): Boolean {
        // Null when logDir is missing or is not a directory.
        val files = File(logDir).listFiles { f -> isLogFile(f) }
        if (files.isNullOrEmpty()) {
            return false
        }
        // Any earlier zip at zipPath is overwritten.
        ZipOutputStream(FileOutputStream(zipPath)).use { w ->
            for (f in files) {
                w.putNextEntry(ZipEntry(f.name))
                FileInputStream(f).use { fs ->
                    copyStream(BufferedInputStream(fs), w)
                }
                w.closeEntry()
            }
        }
        // Logs are deleted only after the zip has closed without error. A failure while zipping
        // keeps them. Delete results are ignored.
        for (f in files)
            f.delete()
        return true
    }
}
