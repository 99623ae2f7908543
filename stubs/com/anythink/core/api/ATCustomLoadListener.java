// Stand-in for the AnyThink (TopOn) SDK's load listener of a custom network adapter.
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded();

    void onAdLoadError(String code, String msg);
}
