package callback

import top.brimetor.cf_tencent.model.ShareEvents

/**
 * Receives QQ login and share outcomes. onEvent hands a share outcome to onShareResult and a login
 * outcome to onAuthResult, which passes it on to onResult unless overridden.
 */
interface ShareCallback {
    fun onEvent(event: ShareEvents) = if (event.isShare) onShareResult(event) else onAuthResult(event)

    fun onAuthResult(result: ShareEvents) = onResult(result)

    fun onResult(result: ShareEvents) {}

    fun onShareResult(result: ShareEvents) {}

    fun onProgress(result: ShareEvents) {}

    fun onRefreshResult(result: ShareEvents) {}
}
