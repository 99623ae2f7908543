/*
 * Tracks FlutterEngine instances by weak reference so callers can ask whether any registered
 * engine is running Dart. Every method locks on the object itself, and each check prunes dead
 * entries.
 */
package background

import app.usage.channel.AppUsageLog
import io.flutter.embedding.engine.FlutterEngine
import java.lang.ref.WeakReference

/**
 * 维护已登记的 FlutterEngine（使用弱引用以免阻止 GC），用于判断是否有 Engine 正在执行 Dart 逻辑。
 */
internal object EngineRegistry {
    /**
     * Keyed by hashCode, so registering the same engine twice keeps one entry.
     */
    private val engines = mutableMapOf<Int, WeakReference<FlutterEngine>>()

    /** 判断是否存在正在执行 Dart 的 Engine，同时移除已回收或未在执行的条目 */
    fun hasExecutingEngine(): Boolean {
        synchronized(this) {
            if (engines.isEmpty()) return false
            var hasAlive = false
            val iterator = engines.entries.iterator()

            while (iterator.hasNext()) {
                val engine = iterator.next().value.get()
                if (engine == null) {
                    iterator.remove()
                    continue
                }
                // An engine that is not executing is removed too, so one registered before its
                // Dart starts would be dropped by an earlier check.
                if (engine.dartExecutor.isExecutingDart) {
                    hasAlive = true
                } else {
                    iterator.remove()
                }
            }
            // True if at least one surviving engine is executing; pruning still visits every
            // entry.
            return hasAlive
        }
    }

    /** 同步注册存活的 Engine，避免并发问题 */
    @Synchronized
    fun registerEngine(engine: FlutterEngine) {
        engines[engine.hashCode()] = WeakReference(engine)
        AppUsageLog.logMessage("Flutter 标记为可用，engine: ${engine.hashCode()}, total=${engines.size}")
    }

    /** 同步注销 Engine；传入 null 则全量清空 */
    @Synchronized
    fun unregisterEngine(engine: FlutterEngine?) {
        if (engine != null) {
            engines.remove(engine.hashCode())?.clear()
        } else {
            engines.values.forEach { it.clear() }
            engines.clear()
        }
        AppUsageLog.logMessage("Flutter 标记为不可用，remaining=${engines.size}")
    }
}
