/*
 * Exposes TombstoneLister's tombstone files as a LogFileSource list.
 */
package top.brimetor.cf_apm.crash

import top.brimetor.cf_base_log.LogFileSource
import java.io.File

class TombstoneFileSource : LogFileSource {
    override fun get(): List<File> {
        return TombstoneLister.getAllTombstones().asList()
    }
}
