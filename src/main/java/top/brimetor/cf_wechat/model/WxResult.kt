package top.brimetor.cf_wechat.model

data class WxResult(var code: Int = 0, var msg: String = "", var data: Map<String, Any?>? = null) {
  companion object WxResultFactory {
    /**
     * create defaults code to -1, whereas createWithMessage keeps 0.
     */
    fun create(c: Int = -1, m: String = ""): WxResult = WxResult().apply {
      this.code = c
      this.msg = m
    }

    fun createWithMessage(message: String): WxResult = WxResult().apply {
      this.msg = message;
    }
  }
}
