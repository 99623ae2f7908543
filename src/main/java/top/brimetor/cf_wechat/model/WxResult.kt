/*
 * Result holder with a numeric code, a message and optional map data; the factories fill code and
 * message.
 */
package top.brimetor.cf_wechat.model

data class WxResult(var code: Int = 0, var msg: String = "", var data: Map<String, Any?>? = null) {
  companion object Factory {
    fun create(code: Int = -1, msg: String = ""): WxResult = WxResult().apply {
      this.code = code
      this.msg = msg
    }

    /**
     * Leaves code at its default of 0, unlike create, which defaults it to -1.
     */
    fun createWithMessage(message: String): WxResult = WxResult().apply {
      this.msg = message;
    }
  }
}
