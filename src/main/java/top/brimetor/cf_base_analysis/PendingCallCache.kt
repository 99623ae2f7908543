/*
 * Holds pending calls in a FIFO ring buffer guarded by one lock. enqueue appends until the cap is
 * reached, and drain empties the buffer and passes each call, in enqueue order, to the given
 * dispatcher.
 */
package top.brimetor.cf_base_analysis

import androidx.collection.CircularArray
import logging.Logger

/**
 * 待处理调用的内存缓存
 *
 * 超出 [MAX_CACHE_SIZE] 条时丢弃新加入的调用，[drain] 时按入队顺序取出并分发
 */
internal object PendingCallCache {
    private const val MAX_CACHE_SIZE = 2000
    private val lock = Any()
    private val pending = CircularArray<PendingCall>()

    fun enqueue(call: PendingCall) {
        synchronized(lock) {
            // At the cap the new call is dropped, not the oldest: with 2000 queued, the 2001st is
            // only logged.
            if (pending.size() >= MAX_CACHE_SIZE) {
                Logger.tagged("AnalysisPendingCache").e("cache overflow(%d), drop latest call=%s enqueueAt=%d", MAX_CACHE_SIZE, call::class.java.simpleName, call.enqueueAtMs)
                return
            }
            pending.addLast(call)
        }
    }

    fun drain(dispatcher: (PendingCall) -> Unit) {
        val copy = mutableListOf<PendingCall>()
        // Calls are copied out under the lock but dispatched after it, so other threads can
        // enqueue during dispatch; such calls wait for the next drain.
        synchronized(lock) {
            while (!pending.isEmpty()) {
                copy.add(pending.popFirst())
            }
        }

        if (copy.isNotEmpty()) {
            Logger.tagged("AnalysisPendingCache").w("drain pending calls count=%d", copy.size)
        }
        copy.forEach(dispatcher)
    }
}
