package top.brimetor.cf_base_log

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * log file manager.
 * support to list all log files in the xlog directory.
 */
class LogFileManager constructor(private val context: Context) {

    companion object {
        // hidden files (file name start with '.') are not log files.
        private fun isLogFile(f: File) = f.isFile && !f.name.startsWith(".")
    }

    /**
     * getDir creates the app-private directory if it does not exist.
     */
    var logPath: String = context.getDir("xlog", Context.MODE_PRIVATE).path

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.getDefault())

    // if there is `.log.tmp`, rename it to `(package_name)-(LastModifyTime).log`
    // then list all log files.

     fun listLogFiles(): Array<File>? {
        val m = File("$logPath/.log.tmp")
        // The renameTo result is ignored. If renaming fails, the hidden temp file stays and is not
        // listed.
        if (m.exists())
            m.renameTo(File("${logPath}/${context.packageName}-${dateFormat.format(Date(m.lastModified()))}.log"))
        // Null if the directory cannot be read. Hidden files are skipped.
        val ll = File(logPath).listFiles { f -> isLogFile(f) }
        return ll
    }
}
