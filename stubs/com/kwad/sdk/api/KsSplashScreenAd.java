// Stand-in for the Kuaishou ad SDK's splash ad: getView builds the ad view with its callbacks.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd extends KsAd {
    interface SplashScreenAdInteractionListener {
        void onAdClicked();
        void onAdShowError(int code, String msg);
        void onAdShowStart();
        void onAdShowEnd();
    }

    View getView(Context context, SplashScreenAdInteractionListener listener);
}
