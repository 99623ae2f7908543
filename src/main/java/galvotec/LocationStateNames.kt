package galvotec

import brimetor.top.cf_contin_loca.UserLocState

internal object LocationStateNames {
    /**
     * Unknown codes map to a fallback label and never throw.
     */
    fun stateName(what: Int): String {
        return if (what == UserLocState.STAY.what) {
            "STAY"
        } else if (what == UserLocState.MOVE.what) {
            "MOVE"
        } else "错误"

    }
}
