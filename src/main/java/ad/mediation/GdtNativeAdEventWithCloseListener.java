/*
 * Event listener for ads loaded through GdtNativeUnifiedLoadWithCloseListener; it reports
 * exposures and clicks to RewardApi like GdtNativeAdEventListener, and can also close the ad on a
 * click.
 */
package ad.mediation;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import ad.core.RewardApi;

public class GdtNativeAdEventWithCloseListener implements NativeADEventListener {
    public final GdtNativeUnifiedLoadWithCloseListener unifiedListener;

    public GdtNativeAdEventWithCloseListener(GdtNativeUnifiedLoadWithCloseListener unifiedListener) {
        this.unifiedListener = unifiedListener;
    }

    @Override
    public void onADExposed() {
        // Uses the bidPrice already discounted at load time, so the reported price matches the
        // recorded load.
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
        // The click is reported first, then forwarded to the callback, then the close decision is
        // made.
        RewardApi.reportEvent(unifiedListener.context, unifiedListener.adType, "gdt",
                unifiedListener.posId, unifiedListener.loader.bidPrice,
                unifiedListener.loader.discountRate,
                unifiedListener.loader.appId, unifiedListener.extraId);
        unifiedListener.callback.onClick();
        // When the loader's countdownClickable flag is set, a click also ends the ad by calling
        // onClose right after onClick; otherwise the ad stays open.
        if (unifiedListener.loader.countdownClickable) {
            unifiedListener.callback.onClose();
        }
    }

    @Override
    public void onADError(AdError adError) {

    }
}
