/*
 * Holds one crash report as optional fields and turns it into a flat key-value payload. Values
 * come from the constructor or from CrashEventBuilder, whose chained setters fill mutable fields
 * before build() copies them into an immutable event. overlay merges two events so a later,
 * partial event can fill or replace fields of an earlier one. toMap emits snake_case keys, leaves
 * out null fields and passes both stack traces through limitStackTrace.
 */
package top.brimetor.cf_apm.crash

data class CrashEvent(
    val type: CrashType? = null,

    val appVer: String? = null,
    val sdcardFree: Long? = null,
    val sdcardTotal: Long? = null,
    val memFree: Long? = null,
    val memTotal: Long? = null,
    val storageFree: Long? = null,
    val storageTotal: Long? = null,

    val processName: String? = null,
    val threadName: String? = Thread.currentThread().name,
    val errorType: String? = null,
    val errorMsg: String? = null,
    val stacktrace: String? = null,
    val backtrace: String? = null,

    val appStartTime: Long? = null,
    val errorTime: Long? = null,

    val mainThreadStat: String? = null,
    val trackLog: String? = null,
    val trackId: String? = null,
    val filePath: String? = null,
    val sdkVer: String? = null,
) {

    /**
     * Mutable accumulator for CrashEvent; each setter returns the builder itself through apply, so
     * calls chain and can come in any order before build().
     */
    class CrashEventBuilder {
        var type: CrashType? = null
        var appVer: String? = null
        /**
         * The size fields, mainThreadStat and sdkVer have no chained setter; they are set by
         * direct assignment to these public vars.
         */
        var sdcardFree: Long? = null
        var sdcardTotal: Long? = null
        var memFree: Long? = null
        var memTotal: Long? = null
        var storageFree: Long? = null
        var storageTotal: Long? = null
        var processName: String? = null
        var threadName: String? = null
        var errorType: String? = null
        var errorMsg: String? = null
        var stacktrace: String? = null
        var backtrace: String? = null
        var appStartTime: Long? = null
        var errorTime: Long? = null
        var mainThreadStat: String? = null
        var trackLog: String? = null
        var trackId: String? = null
        var filePath: String? = null
        var sdkVer: String? = null

        fun appStartTime(value: Long) = apply { this.appStartTime = value }
        fun appVer(value: String?) = apply { this.appVer = value }
        fun backtrace(value: String?) = apply { this.backtrace = value }
        /**
         * threadName is passed explicitly, so the constructor's default of the current thread's
         * name does not apply: a built event has a null threadName unless threadName() was called.
         */
        fun build() = CrashEvent(
            type, appVer, sdcardFree, sdcardTotal, memFree, memTotal,
            storageFree, storageTotal, processName, threadName,
            errorType, errorMsg, stacktrace, backtrace,
            appStartTime, errorTime, mainThreadStat,
            trackLog, trackId, filePath, sdkVer
        )

        fun errorMsg(value: String?) = apply { this.errorMsg = value }
        fun errorTime(value: Long) = apply { this.errorTime = value }
        fun errorType(value: String?) = apply { this.errorType = value }
        fun filePath(value: String?) = apply { this.filePath = value }
        fun processName(value: String?) = apply { this.processName = value }
        fun stacktrace(value: String?) = apply { this.stacktrace = value }
        fun threadName(value: String?) = apply { this.threadName = value }
        fun trackId(value: String?) = apply { this.trackId = value }
        fun trackLog(value: String?) = apply { this.trackLog = value }
        fun type(value: CrashType) = apply { this.type = value }
    }

    companion object {
        /**
         * Skipping nulls keeps the map's values non-null, so a missing field shows up as an absent
         * key rather than a null entry.
         */
        private fun putIfNotNull(map: MutableMap<String, Any>, key: String, value: Any?) {
            if (value != null) {
                map[key] = value
            }
        }
    }

    /**
     * Field-by-field merge where the argument wins whenever its value is non-null; e.g.
     * this.errorMsg = "A" with event.errorMsg = null yields "A", while event.errorMsg = "B" yields
     * "B". A null in event never clears a field. Arguments to copy are positional, so they must
     * stay in the constructor's declared order; several neighbours share a type, and a reorder
     * would compile but swap values.
     */
    fun overlay(event: CrashEvent): CrashEvent {
        return copy(
            event.type ?: this.type,
            event.appVer ?: this.appVer,
            event.sdcardFree ?: this.sdcardFree,
            event.sdcardTotal ?: this.sdcardTotal,
            event.memFree ?: this.memFree,
            event.memTotal ?: this.memTotal,
            event.storageFree ?: this.storageFree,
            event.storageTotal ?: this.storageTotal,
            event.processName ?: this.processName,
            event.threadName ?: this.threadName,
            event.errorType ?: this.errorType,
            event.errorMsg ?: this.errorMsg,
            event.stacktrace ?: this.stacktrace,
            event.backtrace ?: this.backtrace,
            event.appStartTime ?: this.appStartTime,
            event.errorTime ?: this.errorTime,
            event.mainThreadStat ?: this.mainThreadStat,
            event.trackLog ?: this.trackLog,
            event.trackId ?: this.trackId,
            event.filePath ?: this.filePath,
            event.sdkVer ?: this.sdkVer
        )
    }

    fun toMap(): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        // The enum is written through its value property, not as the enum object.
        putIfNotNull(map, "issue_type", type?.value)
        putIfNotNull(map, "app_ver", appVer)
        putIfNotNull(map, "sdcard_free", sdcardFree)
        putIfNotNull(map, "sdcard_total", sdcardTotal)
        putIfNotNull(map, "mem_free", memFree)
        putIfNotNull(map, "mem_total", memTotal)
        putIfNotNull(map, "storage_free", storageFree)
        putIfNotNull(map, "storage_total", storageTotal)
        putIfNotNull(map, "process_name", processName)
        putIfNotNull(map, "thread_name", threadName)
        putIfNotNull(map, "error_type", errorType)
        putIfNotNull(map, "error_msg", errorMsg)
        // Traces over 4096 characters are cut to that length and have repeated lines collapsed;
        // shorter ones go in unchanged.
        putIfNotNull(map, "stacktrace", limitStackTrace(stacktrace))
        putIfNotNull(map, "backtrace", limitStackTrace(backtrace))
        putIfNotNull(map, "app_start_time", appStartTime)
        putIfNotNull(map, "error_time", errorTime)
        putIfNotNull(map, "main_thread_stat", mainThreadStat)
        putIfNotNull(map, "track_log", trackLog)
        putIfNotNull(map, "track_id", trackId)
        putIfNotNull(map, "sdk_ver", sdkVer)
        return map
    }
}
