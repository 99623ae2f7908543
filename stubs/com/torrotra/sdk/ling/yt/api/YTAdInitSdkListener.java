package com.torrotra.sdk.ling.yt.api;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface YTAdInitSdkListener {
    void initResult(boolean isSuccess, String error);
}
