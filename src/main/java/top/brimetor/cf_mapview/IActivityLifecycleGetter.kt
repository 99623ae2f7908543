package top.brimetor.cf_mapview

import androidx.lifecycle.Lifecycle

/**
 * get Activity's lifecycle
 */
interface IActivityLifecycleGetter {

    /**
     * Non-null by its type, so a lifecycle must always be available.
     */
    fun getLifeCycle(): Lifecycle
}
