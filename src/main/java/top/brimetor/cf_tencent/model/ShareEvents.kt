/*
 * One result with a code and a message. The nested ShareEvent builds non-share results with code 0
 * or -1, apart from the top-level ShareEvent.
 */
package top.brimetor.cf_tencent.model

/**
 * One QQ login or share outcome, sent to every registered ShareCallback. code 0 is success; data
 * holds the login's accessToken, openId and unionId.
 */
class ShareEvents(val code: Int, val msg: String, val isShare: Boolean = false) {
    /**
     * Null until setExtras is called. Each call replaces the whole map.
     */
    var data: Map<String, Any?>? = null
        private set
    val message: String get() = msg

    fun setExtras(extras: Map<String, Any?>) {
        data = extras
    }

    /** Login outcomes. */
    object ShareEvent {
        fun success(msg: String) = ShareEvents(0, msg)

        fun create(msg: String) = ShareEvents(-1, msg)
    }
}
