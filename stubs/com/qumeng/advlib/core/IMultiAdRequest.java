// Stand-in for the QM (Qumeng) ad SDK's request: answers on the main looper with a placeholder ad,
// or fails when the slot id is empty.
package com.qumeng.advlib.core;

import android.os.Handler;
import android.os.Looper;

public class IMultiAdRequest {
    public void invokeADV(AdRequestParam param) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (param.slotId == null || param.slotId.isEmpty()) {
                param.listener.onAdFailed("empty slot id");
            } else {
                param.listener.onADLoaded(new IMultiAdObject(param));
            }
        });
    }
}
