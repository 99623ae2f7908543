/*
 * Loads a list of KeyDataPair models, reporting failures through an ErrorCallback.
 */
package app.data

import model.KeyDataPair

interface DataLoader  {
    fun loadData(
        callback: ErrorCallback,
        dataModels: List<KeyDataPair>
    )
}
