// Stand-in for the Sigmob ad SDK's ad request: placement id, user id, options.
package com.sigmob.windad;

import java.util.Map;

public class WindAdRequest {
    public final String placementId;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        // The user id and options are dropped here; the SDK's request keeps both.
        this.placementId = placementId;
    }
}
