/*
 * Load listener for a native unified ad whose callback is an AdStatusListener. It follows the same
 * steps as GdtNativeUnifiedLoadListener: first callback wins, bidding floor check, in-place
 * discount of loader.bidPrice, load recording, then success through onMessageWithCode or failure
 * through onMessage. It attaches GdtNativeAdEventWithCloseListener, which may close the ad on
 * click, and it never calls fillAdInfo.
 */
package ad.mediation;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import ad.callback.AdStatusListener;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

public class GdtNativeUnifiedLoadWithCloseListener implements NativeADUnifiedListener {
    public final Context context;
    public final AdStatusListener callback;
    public final EventListener listener;
    public final String adType;
    public final String posId;
    public final String extraId;
    public final GdtAdLoader loader;

    public GdtNativeUnifiedLoadWithCloseListener(GdtAdLoader loader, String posId, String extraId,
                                          EventListener listener, Context context, String adType, AdStatusListener callback) {
        this.loader = loader;
        this.posId = posId;
        this.extraId = extraId;
        this.listener = listener;
        this.context = context;
        this.adType = adType;
        this.callback = callback;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> dataList) {
        // Any callback after the first is dropped, so the price and ad data are set at most once.
        if (loader.responded) {
            return;
        }

        loader.responded = true;
        // responded is set before this check, so a null ad still ends the loader's answer as a
        // failure.
        loader.nativeAdData = dataList.get(0);
        if (loader.nativeAdData == null) {
            RewardApi.recordError("gdt", posId, extraId, "ad=null");
            AdLog.logVerbose(loader.adType, "gdt-" + posId + "-ad=null");
            if (listener != null) {
                listener.onMessage("gdt", posId);
            }
            return;
        }
        // 竞价模式
        if (loader.biddingMode) {
            // eCPM低于后台设定则放弃
            if (loader.nativeAdData.getECPM() < loader.bidPrice) {
                // Bidding mode rejects an eCPM under the configured floor, e.g. 250 against 300;
                // an accepted eCPM replaces bidPrice before the discount.
                RewardApi.recordError("gdt", posId, extraId, "bidding-eCpm<后台设定");
                AdLog.logVerbose(loader.adType, "gdt-" + posId + "-bidding-eCpm<后台设定");
                if (listener != null) {
                    listener.onMessage("gdt", posId);
                }
                return;
            }

            // 设置展示标价
            loader.bidPrice = loader.nativeAdData.getECPM();
        }
        // 竞价折扣
        loader.bidPrice = ((int) (loader.bidPrice * (1.0 * (10000 -
                        loader.discountRate) / 10000)));

        // bidPrice was just discounted: a price of 800 with discountRate 2500 gives 800 * 7500 /
        // 10000 = 600, truncated to int. Only the responded guard keeps this from compounding on a
        // repeated callback.
        RewardApi.recordLoad("gdt", loader.bidPrice,
                loader.discountRate, posId, extraId, "", "");
        // Unlike the plain load listener, no fillAdInfo call follows; the ad data stays in
        // loader.nativeAdData for the caller.
        loader.nativeAdData.setNativeAdEventListener(new GdtNativeAdEventWithCloseListener(this));
        if (listener != null) {
            // Success carries the discounted price; failure paths use onMessage without one.
            listener.onMessageWithCode("gdt", posId, loader.bidPrice);
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // Errors arriving after a load or earlier error are ignored.
        if (loader.responded) {
            return;
        }
        loader.responded = true;
        RewardApi.recordError("gdt", posId, extraId, adError.getErrorCode());
        AdLog.logVerbose(loader.adType, "gdt-" +
                posId + adError.getErrorCode() + "---" + adError.getErrorMsg());
        if (listener != null) {
            listener.onMessage("gdt", posId);
        }
    }
}
