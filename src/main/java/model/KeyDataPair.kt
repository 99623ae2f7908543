/*
 * getKey returns id, so the key and the id are the same value.
 */
package model

/**
 * One stored record: its key (the table id, "<type>_<timestamp>") and its JSON data.
 */
class KeyDataPair(val id: String, val data: String) {
    fun getKey(): String = id
}
