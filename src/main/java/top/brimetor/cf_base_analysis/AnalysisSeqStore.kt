/*
 * Hands out persisted, increasing sequence numbers from an MMKV store opened on first use; each
 * call reads the last value (0 if none), adds one and saves it, so the first call returns 1.
 */
package top.brimetor.cf_base_analysis

import com.tencent.mmkv.MMKV
import cf.base.mmkv.CfBaseMmkvPlugin

object AnalysisSeqStore {

    private val storeLazy: Lazy<MMKV> = lazy {
        CfBaseMmkvPlugin.mmkvWithId("__analysis_seq_ids")
    }

    private val store: MMKV
        get() = storeLazy.value

    /**
     * Synchronized on the object, so two threads in this process cannot both read the same value
     * before either saves it.
     */
    @Synchronized
    fun nextTtSeqId(): Long {
        val seqId = store.decodeLong("tt_seq_id", 0) + 1
        store.encode("tt_seq_id", seqId)
        return seqId
    }
}
