// Stand-in for the Sigmob ad SDK's loaded ad: loads on the main looper (an empty placement id
// fails), its eCPM is the number after the placement id's last '-' (0 without one), bid floor and
// win/loss notices are logged.
package com.sigmob.windad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

/**
 * destroy does nothing here, while the SDK releases the ad's resources.
 */
public abstract class WindAd {
    protected final String placementId;
    private String ecpm = "0";

    protected WindAd(WindAdRequest request) {
        placementId = request.placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                onLoadError(new WindAdError(600100, "empty placement id"));
                return;
            }
            String price = placementId.substring(placementId.lastIndexOf('-') + 1);
            ecpm = price.matches("\\d+") ? price : "0";
            onLoaded();
        });
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setBidFloor(int floor) {
        Log.i("WindAds", placementId + " bid floor " + floor);
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        Log.i("WindAds", placementId + " win " + info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        Log.i("WindAds", placementId + " loss " + info);
    }

    public void destroy() {
    }

    protected abstract void onLoaded();

    protected abstract void onLoadError(WindAdError error);
}
