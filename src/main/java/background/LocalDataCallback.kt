/*
 * Callback contract through which a LocalData value is handed back to a caller.
 */
package background

import com.brimetor.app_usage.data_record.LocalData

/**
 * 用于向调用方回传 [LocalData]。
 */
interface LocalDataCallback {
    fun onLocalData(localData: LocalData)
}
