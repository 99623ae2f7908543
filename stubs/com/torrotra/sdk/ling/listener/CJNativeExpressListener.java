package com.torrotra.sdk.ling.listener;

import android.view.View;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public interface CJNativeExpressListener {
    void loadSuccess(View view);
    void onError(String code, String message);
    void onShow(View view);
    void onClick(View view);
    void onClose(View view);
}
