// Stand-in for the Sigmob ad SDK's splash ad: show puts a placeholder (a solid view with the word
// "Ad") into the container; a tap on it clicks and closes it.
package com.sigmob.windad.Splash;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sigmob.windad.WindAd;
import com.sigmob.windad.WindAdError;

/**
 * The splash closes only on a tap here, while the SDK also closes it when its countdown ends.
 */
public class WindSplashAD extends WindAd {
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request);
        this.listener = listener;
    }

    protected void onLoaded() {
        listener.onSplashAdLoadSuccess(placementId);
    }

    protected void onLoadError(WindAdError error) {
        listener.onSplashAdLoadFail(error, placementId);
    }

    public void show(ViewGroup container) {
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.setOnClickListener(v -> {
            listener.onSplashAdClick(placementId);
            container.removeView(view);
            listener.onSplashAdClose(placementId);
        });
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        listener.onSplashAdShow(placementId);
    }
}
