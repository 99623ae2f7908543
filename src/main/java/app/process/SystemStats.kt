package app.process

import android.app.ActivityManager
import android.content.Context
import android.os.Environment
import android.os.StatFs
import java.io.File

/**
 * Storage and memory figures of the device, in bytes; 0 when a figure cannot be read. The sdcard
 * figures are 0 while external storage is not mounted.
 */
object SystemStats {
    fun storageTotal(): Long = statFs(Environment.getDataDirectory()) { it.totalBytes }

    fun storageFree(): Long = statFs(Environment.getDataDirectory()) { it.availableBytes }

    fun sdcardTotal(): Long = statFs(mountedSdcard()) { it.totalBytes }

    fun sdcardFree(context: Context): Long =
        statFs(mountedSdcard()?.let { context.getExternalFilesDir(null) ?: it }) { it.availableBytes }

    fun memTotal(context: Context): Long {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0L
        val info = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(info)
        return info.totalMem
    }

    /**
     * MemAvailable from /proc/meminfo, which the kernel gives in kB.
     */
    fun memFree(): Long = runCatching {
        File("/proc/meminfo").useLines { lines ->
            lines.first { it.startsWith("MemAvailable:") }
                .split(Regex("\\s+"))[1].toLong() * 1024
        }
    }.getOrDefault(0L)

    private fun mountedSdcard(): File? =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory()
        } else {
            null
        }

    private fun statFs(dir: File?, read: (StatFs) -> Long): Long =
        if (dir == null) 0L else runCatching { read(StatFs(dir.path)) }.getOrDefault(0L)
}
