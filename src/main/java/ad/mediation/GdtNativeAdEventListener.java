/*
 * Receives exposure and click events for a native unified ad loaded through
 * GdtNativeUnifiedLoadListener. Each event is reported to RewardApi with that listener's context,
 * type, position and extra id plus the loader's price data, then forwarded to the app callback.
 */
package ad.mediation;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import ad.core.RewardApi;

public class GdtNativeAdEventListener implements NativeADEventListener {
    public final GdtNativeUnifiedLoadListener unifiedListener;

    public GdtNativeAdEventListener(GdtNativeUnifiedLoadListener unifiedListener) {
        this.unifiedListener = unifiedListener;
    }

    @Override
    public void onADExposed() {
        // bidPrice was already discounted when the ad loaded, so exposures are reported at the
        // discounted price.
        RewardApi.reportAdDetail(unifiedListener.context, unifiedListener.adType, "gdt",
                unifiedListener.posId, unifiedListener.loader.bidPrice,
                unifiedListener.loader.discountRate, unifiedListener.loader.appId,
                unifiedListener.extraId, "", "", "");
        unifiedListener.callback.onShow();
    }

    @Override
    public void onADStatusChanged() {

    }

    @Override
    public void onADClicked() {
        // The click is recorded before callback.onClick runs, using the same price fields as the
        // exposure report.
        RewardApi.reportEvent(unifiedListener.context, unifiedListener.adType, "gdt",
                unifiedListener.posId, unifiedListener.loader.bidPrice,
                        unifiedListener.loader.discountRate,
                unifiedListener.loader.appId, unifiedListener.extraId);
        unifiedListener.callback.onClick();
    }

    @Override
    public void onADError(AdError adError) {

    }
}
