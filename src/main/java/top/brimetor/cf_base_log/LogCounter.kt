package top.brimetor.cf_base_log

import java.util.concurrent.atomic.AtomicInteger

/**
 * thread-safe counter.
 */
class LogCounter(internal val counter: AtomicInteger = AtomicInteger(0))
