/*
 * Exposes a single CompatProvider, created on first access of ServiceHolder, typed as CompatBase.
 */
package app.mathutil

import app.compat.CompatProvider

object ServiceHolder {
    val provider: CompatBase = CompatProvider()
}
