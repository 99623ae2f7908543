package top.brimetor.cf_tencent

import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import top.brimetor.cf_tencent.model.ShareEvent

class ShareUiListener : IUiListener {
    // When set, a cancelled share is reported to the callbacks as a success
    var completeOnCancel = false

    override fun onCancel() {
        // Callbacks are notified from a snapshot, so one may remove itself while events are sent.
        synchronized(TencentInstance.callbacks) {
            for (it in TencentInstance.snapshotCallbacks()) {
                if (completeOnCancel) {
                    it.onEvent(ShareEvent.success())
                } else {
                    it.onEvent(ShareEvent.failure(message = "取消分享"))
                }
            }
        }
    }

    override fun onComplete(p0: Any?) {
        synchronized(TencentInstance.callbacks) {
            for (it in TencentInstance.snapshotCallbacks()) {
                it.onEvent(ShareEvent.success())
            }
        }
    }

    override fun onError(p0: UiError?) {
        synchronized(TencentInstance.callbacks) {
            for (it in TencentInstance.snapshotCallbacks()) {
                // A null error or a null message falls back to the fixed failure text.
                it.onEvent(ShareEvent.failure(message = p0?.errorMessage ?: "分享失败"))
            }
        }

    }

    override fun onWarning(p0: Int) {

    }
}
