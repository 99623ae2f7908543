/*
 * Callback contract that receives the oaid, vaid and adid identifier values.
 */
package top.brimetor.cf_oaid

interface OAIDCallback {
    fun onIdsReceived(oaid: String?, vaid: String?, adid: String?)
}
