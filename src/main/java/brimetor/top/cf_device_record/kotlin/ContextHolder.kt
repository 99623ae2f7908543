/*
 * Holds an Android Context as a read-only property for passing around.
 */
package brimetor.top.cf_device_record.kotlin

import android.content.Context

class ContextHolder(val context: Context)
