/*
 * Describes analytics calls waiting to be dispatched, each stamped with its enqueue time in
 * milliseconds. The four cases carry the inputs of a track, event, user-set or TrackT call, and
 * the sealed parent lets a dispatcher handle every case in one exhaustive when.
 */
package top.brimetor.cf_base_analysis

/**
 * 待处理的统计调用，记录入队时间
 */
internal sealed class PendingCall {
    /**
     * Enqueue time in milliseconds, shown in each toString and in the overflow log.
     */
    abstract val enqueueAtMs: Long

    data class TrackCall(
        val userID: String,
        val name: String,
        val args: Map<String, Any?>?,
        override val enqueueAtMs: Long,
    ) : PendingCall() {
        /**
         * Short labels replace the generated data-class text, while equals and hashCode still
         * compare every field.
         */
        override fun toString(): String {
            return "Track(userID=$userID, name=$name, args=$args, enqueueAtMs=$enqueueAtMs)"
        }
    }

    data class EventCall(
        val eventName: String,
        val args: Map<String, Any?>?,
        override val enqueueAtMs: Long,
    ) : PendingCall() {
        override fun toString(): String {
            return "Event(name=$eventName, args=$args, enqueueAtMs=$enqueueAtMs)"
        }
    }

    /**
     * Unlike TrackCall and EventCall, UserSetCall and TrackTCall require non-null maps.
     */
    data class UserSetCall(
        val userID: String,
        val args: Map<String, Any?>,
        override val enqueueAtMs: Long,
    ) : PendingCall() {
        override fun toString(): String {
            return "UserSet(userID=$userID, args=$args, enqueueAtMs=$enqueueAtMs)"
        }
    }

    data class TrackTCall(
        val eventName: String,
        val data: Map<String, Any?>,
        override val enqueueAtMs: Long,
    ) : PendingCall() {
        override fun toString(): String {
            return "TrackT(event=$eventName, data=$data, enqueueAtMs=$enqueueAtMs)"
        }
    }
}
