package top.brimetor.cf_mapview

import androidx.lifecycle.Lifecycle

/**
 * get Activity's lifecycle
 */
interface IActivityLifecycleGetter {

    /**
     * Null while no activity is attached.
     */
    fun getLifeCycle(): Lifecycle?
}
