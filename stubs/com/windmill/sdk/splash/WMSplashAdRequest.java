// Stand-in for the WindMill (ToBid) ad SDK's splash request: placement, user id, options.
package com.windmill.sdk.splash;

import java.util.Map;

public class WMSplashAdRequest {
    final String placementId;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        // userId and options are ignored here; the WindMill request keeps them.
        this.placementId = placementId;
    }
}
