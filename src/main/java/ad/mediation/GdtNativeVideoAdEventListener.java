/*
 * Reports exposure and click events of a draw video ad to RewardApi using the GdtDrawAdListener's
 * activity, type, ids and the loader's price fields, then tells that listener's viewListener about
 * the loader's adView.
 */
package ad.mediation;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import ad.core.RewardApi;

public class GdtNativeVideoAdEventListener implements NativeADEventListener {
    public final GdtDrawAdListener drawListener;

    public GdtNativeVideoAdEventListener(GdtDrawAdListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onADExposed() {
        // bidPrice and discountRate come from the loader, so they reflect any changes made to it
        // when the ad loaded.
        RewardApi.reportAdDetail(drawListener.activity, drawListener.adType, "gdt",
                drawListener.appId, drawListener.loader.bidPrice,
                drawListener.loader.discountRate, drawListener.loader.appId,
                drawListener.posId, "", "", "");
        // After exposure is reported, the view is announced as visible; video playback states come
        // separately through GdtNativeMediaListener.
        drawListener.viewListener.onVisible(drawListener.loader.adView);
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onADClicked() {
        RewardApi.reportEvent(drawListener.activity, drawListener.adType, "gdt",
                drawListener.appId, drawListener.loader.bidPrice,
                drawListener.loader.discountRate, drawListener.loader.appId,
                drawListener.posId);
        // The click is reported before the view listener is told, mirroring the exposure order.
        drawListener.viewListener.onClick(drawListener.loader.adView);
    }

    @Override
    public void onADError(AdError adError) {

    }
}
