package com.torrotra.sdk.ling.listener;

/** Stand-in for the CJ ad SDK relocated into com.torrotra.sdk.ling: see standin.AdPlaceholder. */
public interface CJInitListener {
    void initSuccess();
    void initFailed(String error);
}
