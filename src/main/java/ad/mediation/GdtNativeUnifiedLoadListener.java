package ad.mediation;

import android.content.Context;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

import ad.callback.AdLoadListener;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;

public class GdtNativeUnifiedLoadListener implements NativeADUnifiedListener {
    public final Context context;
    public final AdLoadListener callback;
    public final EventListener listener;
    public final String adType;
    public final String posId;
    public final String extraId;
    public final GdtAdLoader loader;

    public GdtNativeUnifiedLoadListener(GdtAdLoader loader, String posId, String extraId,
                                 EventListener listener, Context context, String adType, AdLoadListener callback) {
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
        if (GdtAdLoader.isResponded(loader)) {
            return;
        }

        GdtAdLoader.setResponded(loader, true);
        GdtAdLoader.setNativeAdData(loader, dataList.get(0));
        if (GdtAdLoader.getNativeAdData(loader) == null) {
            RewardApi.recordError("gdt", posId, extraId, "ad=null");
            AdLog.logVerbose(GdtAdLoader.getAdType(loader), "gdt-" + posId + "-ad=null");
            if (listener != null) {
                listener.onMessage("gdt", posId);
            }
            return;
        }
        // 竞价模式
        if (GdtAdLoader.isBiddingMode(loader)) {
            // eCPM低于后台设定则放弃
            if (GdtAdLoader.getNativeAdData(loader).getECPM() < GdtAdLoader.getBidPrice(loader)) {
                RewardApi.recordError("gdt", posId, extraId, "bidding-eCpm<后台设定");
                AdLog.logVerbose(GdtAdLoader.getAdType(loader), "gdt-" + posId + "-bidding-eCpm<后台设定");
                if (listener != null) {
                    listener.onMessage("gdt", posId);
                }
                return;
            }

            // 设置展示标价
             GdtAdLoader.setBidPrice(loader, GdtAdLoader.getNativeAdData(loader).getECPM());
        }
        // 竞价折扣
         GdtAdLoader.setBidPrice(loader,
                (int) (GdtAdLoader.getBidPrice(loader) * (1.0 * (10000 -
                        GdtAdLoader.getDiscountRate(loader)) / 10000)));

        RewardApi.recordLoad("gdt", GdtAdLoader.getBidPrice(loader),
                GdtAdLoader.getDiscountRate(loader), posId, extraId, "", "");
        GdtAdLoader.getNativeAdData(loader).setNativeAdEventListener(new GdtNativeAdEventListener(this));
        GdtAdLoader.applyNativeData(loader, GdtAdLoader.getNativeAdData(loader));
        if (listener != null) {
            listener.onMessageWithCode("gdt", posId, GdtAdLoader.getBidPrice(loader));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        if (GdtAdLoader.isResponded(loader)) {
            return;
        }
        GdtAdLoader.setResponded(loader, true);
        RewardApi.recordError("gdt", posId, extraId, adError.getErrorCode());
        AdLog.logVerbose(GdtAdLoader.getAdType(loader), "gdt-" +
                posId + adError.getErrorCode() + "---" + adError.getErrorMsg());
        listener.onMessage("gdt", posId);
    }
}
