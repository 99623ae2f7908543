/*
 * Declares an empty interface; implementers need provide no methods.
 */
package top.brimetor.cf_base_log

interface LogListener {

}
