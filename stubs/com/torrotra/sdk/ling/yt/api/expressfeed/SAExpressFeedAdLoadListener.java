package com.torrotra.sdk.ling.yt.api.expressfeed;

import java.util.List;

/** Stand-in for the SA alliance ad SDK relocated into com.torrotra.sdk.ling.yt: see standin.AdPlaceholder. */
public interface SAExpressFeedAdLoadListener {
    void onExpressFeedAdLoad(List<SAExpressFeedAd> list);
    void onResourceLoad();
    void onError(int code, String message);
}
