/*
 * Process-wide registry keyed by each handler's type; lookup by format index returns null when no
 * handler was registered for it.
 */
package app.format

import android.util.SparseArray
import app.handler.FormatHandler

object FormatHandlerRegistry {
    private val handlers: SparseArray<FormatHandler> = SparseArray()
    fun getHandler(formatIndex: Int): FormatHandler? {
        return handlers.get(formatIndex)
    }

    fun register(handler: FormatHandler) {
        handlers.append(handler.type, handler)
    }
}
