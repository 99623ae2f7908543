// Stand-in for the WindMill (ToBid) ad SDK's splash listener.
package com.windmill.sdk.splash;

import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.models.WindMillError;

public interface WMSplashAdListener {
    void onSplashAdSuccessLoad(String placementId);

    void onSplashAdFailToLoad(WindMillError error, String placementId);

    void onSplashAdSuccessPresent(AdInfo adInfo);

    void onSplashAdClicked(AdInfo adInfo);

    void onSplashClosed(AdInfo adInfo);
}
