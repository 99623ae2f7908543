/*
 * The implementer must supply all three members, since none has a default body.
 */
package galvotec

import android.location.Location

/**
 * The app side of CFLocationService2: receives accepted fixes, decides whether location may run,
 * and hears when GNSS stops.
 */
interface LocationCallback {
    fun onLocation(location: Location)

    fun isEnabled(): Boolean

    fun onStop()
}
