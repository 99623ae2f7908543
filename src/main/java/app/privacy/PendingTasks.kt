/*
 * Holds deferred tasks and runs them a single time. flush copies and clears the list while holding
 * the lock, then runs the tasks outside the lock.
 */
package app.privacy

import java.util.concurrent.atomic.AtomicBoolean

/**
 * 挂起任务管理器
 */
object PendingTasks {
    private val pending = mutableListOf<() -> Unit>()
    private val lock = Any()
    private val flushing = AtomicBoolean(false)

    fun flush() {
        // The compare-and-set lets only the first flush run the tasks. Every later call returns
        // without doing anything.
        if (flushing.compareAndSet(false, true)) {
            val tasks = synchronized(lock) { pending.toList().also { pending.clear() } }
            tasks.forEach { it() }
        }
    }
}
