// Stand-in for what every Kuaishou ad offers: its price, the bidding notices and its source.
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public interface KsAd {
    int getECPM();

    void setBidEcpm(int floor, int winEcpm);

    void reportAdExposureFailed(int code, AdExposureFailedReason reason);

    String getAdSource();
}
