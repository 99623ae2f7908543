/*
 * Implements ILog on a LogInstance file logger that writes into logPath, and adds mailing and
 * uploading of the collected files. Both sendMail and upload first call renameLogFiles, which
 * flushes the logger and renames finished files so their names carry the package name and a
 * timestamp. upload also writes a logcat dump into logPath. It then gathers files from every
 * Koin-registered LogFileSource, from LogFileManager and from the visible files in logPath. All
 * file work runs on the IO dispatcher, and toasts and the result callback run on Main.
 */
package top.brimetor.cf_base_log

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.brimetor.log.LogInstance
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class LogImpl2(
    private val context: Context,
    prefix: String,
    cachePath: String?,
    logPath: String?,
    maxFileSize: Long?,
    maxAliveTime: Long?
) :
    ILog() {

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.getDefault())

    /**
     * An empty prefix becomes "no_nameprefix", so the file names built from it never contain an
     * empty segment.
     */
    private val prefix = prefix.ifEmpty { "no_nameprefix" }

    /**
     * When no path is given, logs go to a "log" folder under the app-private "xlog2" directory,
     * and the cache folder defaults to a sibling "cache" folder.
     */
    private val logPath = logPath ?: File(context.getDir("xlog2", Context.MODE_PRIVATE).path, "log").absolutePath

    /**
     * The logger's files start with ".APP_DEFAULT_" plus the prefix, so the hidden-file filter in
     * upload skips them until renameLogFiles gives them visible names.
     */
    private val logger = LogInstance.LogBuilder()
        .setCacheDir(
            cachePath ?: File(
                context.getDir(
                    "xlog2",
                    Context.MODE_PRIVATE
                ).path, "cache"
            ).absolutePath
        )
        .setLogDir(this.logPath)
        .setLevel(0)
        .setPubKey("19bffdc78200bd680b033e47725cbd8074486bb29cfb6505c01fc53fa23a63864c76ce02eb5766ce39d9acbc64f8b0e4e2aef7862ec646dca993d26389b0bed5")
        .setNamePrefix(".APP_DEFAULT_${this.prefix}")
        .setMaxFileSize(maxFileSize.valueOrDefault(1024 * 1024L, 1024 * 1024L))
        .setMaxAliveTime(maxAliveTime.valueOrDefault(1 * 24 * 60 * 60L, 7 * 24 * 60 * 60L))
        .build()

    /**
     * The staging name starts with a dot, so the logPath scans in upload and renameLogFiles never
     * pick it up.
     */
    private val uploader = DefaultUploader("${this.logPath}/.uploading")
    private val mailer = LogMailer(
        context,
        this.logPath,
        "${context.getExternalFilesDir(null)}/logs.zip"
    )
    private val cacheStore = LogFileManager(context)

    override fun log(level: CFLevel, msg: String, tag: String?) {
        // Only a null tag falls back to "cflog"; a blank tag is passed to the logger unchanged.
        val realTag = tag?: "cflog"
        when (level) {
            CFLevel.INFO -> logger.info(
                realTag,
                msg
            )
            CFLevel.WARNING -> logger.warn(
                realTag,
                msg
            )
            CFLevel.ERROR -> logger.error(realTag, msg)
        }
    }

    override fun sendMail(toRecipients: List<String>, biz: String, deviceId: String): Boolean {
        // Renaming first lets the mailer see the flushed, visibly named files in logPath.
        renameLogFiles()
        return mailer.sendLogEmail(toRecipients.toTypedArray(), biz, deviceId)
    }

    override suspend fun upload(
        fromMQ: Boolean,
        biz: String,
        deviceId: String,
        uid: String?,
        result: (Boolean) -> Unit
    ) {
        withContext(Dispatchers.IO) {
            renameLogFiles()
            // The name has the form "<package>-logcat-yyyy-MM-dd-HH:mm:ss.txt". Because it starts
            // with the package name, renameLogFiles leaves it alone, and the logPath scan below
            // includes it.
            val logcatFileName =
                "${context.packageName}-logcat-${dateFormat.format(Date(System.currentTimeMillis()))}.txt"
            val logcatFilePath = "${logPath}/$logcatFileName"
            LogcatDumper.dumpLogcatWithTimeout(logcatFilePath, 3000)

            // distinct() drops Files with equal paths, so a file reported by more than one source
            // is uploaded once.
            val files: List<File> = buildList {
                addAll(getLogFiles())
                addAll(cacheStore.listLogFiles().orEmpty())
                addAll(
                    File(logPath).listFiles {
                        it.isFile && !it.name.startsWith(".")
                    }.orEmpty()
                )
            }.distinct()
            // With nothing to send, the coroutine returns here and result is never called.
            if (files.isEmpty()) {
                return@withContext
            }
            // Calls triggered from MQ run silently, without toasts.
            if (!fromMQ) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "正在上传日志...", Toast.LENGTH_SHORT)
                        .show()
                }
            }
            val uploadResult = uploader.upload(
                biz,
                deviceId,
                uid,
                files.toTypedArray()
            )

            if (uploadResult.isSuccess) {
                if (!fromMQ) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, "日志上传成功", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            } else {
                // A failed upload is only written to logcat; the caller learns of it through
                // result(false).
                Log.d("LogImpl", "日志上传失败，重试次数超过最大次数")
            }

            withContext(Dispatchers.Main)
            {
                result(uploadResult.isSuccess)
            }
        }
    }

    private fun getLogFiles(): List<File> {
        // Collects the files of every LogFileSource bound in Koin and keeps only those that exist
        // as regular files.
        return KoinJavaComponent.getKoin().getAll<LogFileSource>()
            .flatMap {
                it.get()
            }.distinct()
            .filter {
                it.isFile && it.exists()
            }
    }

    // Flushes the logger, then gives finished log files app-prefixed, timestamped names
    private fun renameLogFiles() {
        // The flush comes before the directory is listed, so buffered entries are in the files
        // before they are renamed.
        logger.flush(true)

        File(logPath).listFiles(fun(file: File): Boolean = file.isFile &&
            file.name.startsWith(".APP_DEFAULT") &&
            file.name.endsWith(".xlog"))?.forEach {
            it.renameTo(
                File(
                    "$logPath/${context.packageName}-$prefix-${
                        dateFormat.format(
                            Date(it.lastModified())
                        )
                    }.xlog"
                )
            )
        }
        // Second pass: a visible file such as "crash.txt" becomes
        // "<package>-crash-<timestamp>.txt". Names that already start with the package name, and
        // .xlog files, are skipped so the first pass's output is not renamed again.
        File(logPath).listFiles(fun(file: File): Boolean = file.isFile &&
            !file.name.startsWith(".") &&
            !file.name.startsWith("${context.packageName}-") &&
            !file.name.endsWith(".xlog"))?.forEach {
            // A file without an extension gets no trailing dot.
            val ext = it.extension.takeIf { value ->
                value.isNotEmpty()
            }?.let { value ->
                ".$value"
            }.orEmpty()
            it.renameTo(
                File(
                    "$logPath/${context.packageName}-${it.nameWithoutExtension}-${
                        dateFormat.format(
                            Date(it.lastModified())
                        )
                    }$ext"
                )
            )
        }
    }

    /**
     * Examples for valueOrDefault: a maxFileSize of 500000 becomes 1048576; a maxAliveTime of
     * exactly 86400 becomes 604800, since the minimum itself is rejected; 172800 is kept.
     */
    companion object {
        // Uses the value only when it is above min, otherwise falls back to def
        fun Long?.valueOrDefault(min: Long, def: Long): Long =
            if (this == null || this <= min) def else this
    }

}
