package top.brimetor.cf_base_log

import java.io.File

/**
 * provide log files.
 */
interface LogFileSource {

    /**
     * provide log files.
     * @return List file currently available, not null.
     */
    fun get(): List<File>
}
